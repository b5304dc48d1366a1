/*
 * Loads the pasta search banners through the real use case and passes them to a
 * BannerAnalyticsReporterImpl built on the app's analytics manager. It then checks what each
 * channel received. Firebase events are read at once from the app's recorder. Content experience
 * events are polled on the backend. Web analytics events are uploaded from the app's queue until
 * the backend has them. Both tests give analytics consent before reporting. The second test shows
 * that a repeated impression is told apart by page view and position.
 */
package com.renmero.mobile.android.lib.advertisement

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.mobile.android.testing.waitFor
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporterImpl
import com.renmero.mobile.android.lib.advertisement.data.AdvertisingBannerRepositoryImpl
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannerDtoMapper
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannersRestClient
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import com.renmero.stub.backend.endpoints.ContentExperienceEndpoints.ContentExperienceEvents
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** A banner on a search page is seen and tapped; both reach Firebase, content experience and web analytics. */
@RunWith(AndroidJUnit4::class)
class BannerAnalyticsTest : AppTest() {

    /**
     * Built on first use, after the app for the test has been set up.
     */
    private val reporter by lazy { BannerAnalyticsReporterImpl(app.analyticsManager) }

    @Before
    fun serveTheAdvertsFile() {
        Adverts.of(backend.state()).set(backend.state().data("adverts").asJsonArray)
    }

    /**
     * Casting to Result.Success makes a failed fetch throw here instead of in the assertions.
     */
    private fun searchBanners(): List<Banner> = (runBlocking {
        GetAdvertisingBannersUseCase(
            AdvertisingBannerRepositoryImpl(app.retrofit.create(AdvertisingBannersRestClient::class.java), AdvertisingBannerDtoMapper()),
        )(BannerType.Search, "pasta")
    } as Result.Success).value.banners

    /**
     * The backend's content experience events, kept only where the eventType field equals the type
     * given.
     */
    private fun contentExperience(type: String) =
        ContentExperienceEvents.of(backend.state()).all().filter { it.get("eventType").asString == type }

    @Test
    fun `a banner's impression and click are reported to every analytics service`() {
        app.consentToAnalytics()
        val banner = searchBanners().first { it.id == "hp-above-1" }
        val pageViewId = UUID.randomUUID()

        // The impression comes first. reportBannerClick returns the click's event id, which is
        // matched further down against the eventId field.
        reporter.reportBannerImpression(pageViewId, banner, null, BannerLocation.SEARCH, 0)
        val clickId = reporter.reportBannerClick(pageViewId, banner, null, BannerLocation.SEARCH, 0).toString()

        // Firebase events are read straight after the two calls, in the order they were logged.
        val firebase = app.firebaseAnalytics.loggedEvents.filter { it.bundle.getString("promotion_id") == "hp-above-1" }
        assertEquals(listOf("view_promotion", "select_promotion"), firebase.map { it.name })
        // This banner's creative slot is above_grid, with no format suffix.
        assertEquals("above_grid", firebase[0].bundle.getString("creative_slot"))
        // the two events reach the stand-in on their own threads, in either order
        waitFor {
            // The click is matched by the id the reporter returned, the impression by its
            // bannerIds containing hp-above-1.
            contentExperience("ADVERT_CLICK").any { it.get("eventId").asString == clickId } &&
                contentExperience("ADVERT_IMPRESSION").any { "hp-above-1" in it.get("bannerIds").toString() }
        }
        // Web analytics events wait in the app's queue. This keeps uploading until the backend
        // holds both event types for this page view id.
        app.uploadQueuedEventsUntil {
            val sent = AnalyticsEvents.of(backend.state()).all().map { it.toString() }
            sent.any { "RESPONSIVE_BANNER_IMPRESSION" in it && pageViewId.toString() in it } &&
                sent.any { "RESPONSIVE_BANNER_CLICKED" in it && pageViewId.toString() in it }
        }
    }

    @Test
    fun `a banner seen again at the same place of the same page view is reported once`() {
        app.consentToAnalytics()
        val banner = searchBanners().first { it.id == "grid-pasta" }
        val pageViewId = UUID.randomUUID()
        // Counts only grid-pasta's view_promotion events, the measure of how many impressions got
        // through.
        fun impressions() = app.firebaseAnalytics.loggedEvents.count { it.name == "view_promotion" && it.bundle.getString("promotion_id") == "grid-pasta" }

        // Two identical calls, with the same page view, image and position 3, log a single
        // impression.
        repeat(2) { reporter.reportBannerImpression(pageViewId, banner, "https://img.example/adverts/pasta-640x480.jpg", BannerLocation.SEARCH, 3) }
        assertEquals(1, impressions())

        // Position 4 on the same page view, and position 3 on a new page view, each count as new,
        // bringing the total from 1 to 3.
        reporter.reportBannerImpression(pageViewId, banner, "https://img.example/adverts/pasta-640x480.jpg", BannerLocation.SEARCH, 4)
        reporter.reportBannerImpression(UUID.randomUUID(), banner, "https://img.example/adverts/pasta-640x480.jpg", BannerLocation.SEARCH, 3)
        assertEquals(3, impressions())
    }
}
