/*
 * Sends banner impression and click events to AnalyticsManager and stops impressions from
 * repeating. An impression is keyed by a name-based UUID made from the page view, banner id, image
 * URL, location and index. The singleton's set keeps each key until reset clears it, and only then
 * can that impression be recorded again. Clicks are recorded every time.
 */
package com.renmero.mobile.android.lib.advertisement.analytics

import com.renmero.mobile.android.lib.advertisement.analytics.event.BannerClickedEvent
import com.renmero.mobile.android.lib.advertisement.analytics.event.BannerImpressionEvent
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports advertising banners to the app's analytics: each banner once per page view, place and
 * position when it is seen, and every tap on it.
 */
@Singleton
class BannerAnalyticsReporterImpl @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) : BannerAnalyticsReporter {

    /**
     * Every read and write of this set is synchronized on the set itself.
     */
    private val reportedImpressions = mutableSetOf<UUID>()

    /**
     * The same inputs always give the same UUID, so it serves as a repeat key. Null parts enter
     * the joined string as the text "null", for example "pageView|bannerId|null|location|null".
     */
    override fun createBannerEventId(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    ): UUID = UUID.nameUUIDFromBytes(
        listOf(pageViewId, banner.id, bannerImageUrl, bannerLocation, bannerIndex).joinToString("|").toByteArray()
    )

    /**
     * Forwards to reportBannerImpression, so it follows the same once-per-key rule.
     */
    override fun reportBannerEvent(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    ) = reportBannerImpression(pageViewId, banner, bannerImageUrl, bannerLocation, bannerIndex)

    override fun reportBannerImpression(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    ) {
        val key = createBannerEventId(pageViewId, banner, bannerImageUrl, bannerLocation, bannerIndex)
        // add returns false when the key is already present, so checking and inserting happen as
        // one step under the lock.
        val first = synchronized(reportedImpressions) { reportedImpressions.add(key) }
        if (!first) return
        analyticsManager.recordEvent(
            BannerImpressionEvent(banner, pageViewId, bannerLocation, bannerImageUrl, banner.target?.url, bannerIndex)
        )
    }

    override fun reportBannerClick(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    ): UUID {
        // The banner's target URL is passed as null when the banner has no target.
        val event = BannerClickedEvent(banner, pageViewId, bannerLocation, bannerImageUrl, banner.target?.url, bannerIndex)
        // When recordEvent returns null, a random id is returned instead. Callers always get an
        // id, but that id belongs to no recorded event.
        return analyticsManager.recordEvent(event) ?: UUID.randomUUID()
    }

    /**
     * After this call, every impression key can be recorded once more.
     */
    override fun reset() {
        synchronized(reportedImpressions) { reportedImpressions.clear() }
    }
}

/**
 * Binds the interface to this singleton implementation, so every injection shares one impression
 * set.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class BannerAnalyticsModule {

    @Binds
    abstract fun bindBannerAnalyticsReporter(impl: BannerAnalyticsReporterImpl): BannerAnalyticsReporter
}
