/*
 * Extends the banner listener with notice of horizontal banner state changes, and offers a shared
 * do-nothing implementation for callers that want no callbacks.
 */
package com.renmero.mobile.android.lib.advertisement

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState

interface HorizontalBannerCallbacks : BannerInteractionCallbacks {
    fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState)

    companion object {
        // Returns the same no-op instance on every access; its three methods ignore every call.
        val default: HorizontalBannerCallbacks get() = NO_OP

        private val NO_OP = object : HorizontalBannerCallbacks {
            override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {}
            override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {}
            override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {}
        }
    }
}
