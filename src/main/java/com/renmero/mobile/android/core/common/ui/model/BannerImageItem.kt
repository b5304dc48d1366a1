package com.renmero.mobile.android.core.common.ui.model

import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea

/**
 * A banner image to load: its url, the part of it that must stay visible when it is cropped, its
 * size in pixels and the url that counts its impressions.
 */
data class BannerImageItem(
    val imageUrl: String,
    val safeArea: SafeArea? = null,
    val resolution: Resolution = Resolution(0, 0),
    val impressionUrl: String? = null,
)
