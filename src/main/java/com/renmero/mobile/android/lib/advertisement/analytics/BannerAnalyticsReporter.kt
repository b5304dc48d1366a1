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
}
