/*
 * Listener told when a banner is shown or clicked, with its image URL and index, either of which
 * may be null.
 */
package com.renmero.mobile.android.lib.advertisement

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner

interface BannerInteractionCallbacks {
    fun onBannerShown(
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?
    )

    fun onBannerClicked(
        banner: Banner,
        bannerImageUrl: String?,
        bannerIndex: Int?
    )
}
