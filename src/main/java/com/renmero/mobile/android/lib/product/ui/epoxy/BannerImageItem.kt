package com.renmero.mobile.android.lib.product.ui.epoxy

import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.ui.model.Resolution

/**
 * @property url Url used for loading a banner image
 * @property resolution Resolution of a loaded image.
 * */
data class BannerImageItem(
    val url: String,
    val safeArea: SafeArea?,
    val resolution: Resolution,
)
