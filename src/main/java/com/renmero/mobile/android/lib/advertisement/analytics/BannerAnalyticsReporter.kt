package com.renmero.mobile.android.lib.advertisement.analytics

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation

import java.util.UUID

interface BannerAnalyticsReporter {
    /**
     * Takes the same arguments as reportBannerEvent, so an event id can be derived for an event
     * before it is reported.
     */
    fun createBannerEventId(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    ): UUID
    fun reportBannerEvent(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int?
    )
    fun reset()

    /** Reports that [banner] was seen; an index is its position in its list. */
    fun reportBannerImpression(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int? = null
    )

    /** Reports a tap on [banner]; the answer is the id of the event reported. */
    fun reportBannerClick(
        pageViewId: UUID,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int? = null
    ): UUID

    /** Reports that [banner] was seen on the page [pageViewId]; nothing is reported before the page has an id. */
    fun reportImpression(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int? = null
    ) {
        pageViewId?.let { reportBannerImpression(it, banner, bannerImageUrl, bannerLocation, bannerIndex) }
    }

    /** Reports a tap on [banner] on the page [pageViewId]: the id of the event, or null before the page has an id. */
    fun reportClick(
        pageViewId: UUID?,
        banner: Banner,
        bannerImageUrl: String?,
        bannerLocation: BannerLocation,
        bannerIndex: Int? = null
    ): UUID? = pageViewId?.let { reportBannerClick(it, banner, bannerImageUrl, bannerLocation, bannerIndex) }
}
