package com.renmero.mobile.android.lib.advertisement.ui.model

import androidx.annotation.DimenRes
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem

/**
 * A banner image for a list item: the [imageItem] to load and the most height it may take
 * ([maxHeightRes], none for its natural height).
 */
data class BannerImageData(
    val imageItem: BannerImageItem,
    @DimenRes val maxHeightRes: Int? = null,
) {
    val imageUrl: String get() = imageItem.imageUrl

    val safeArea: SafeArea? get() = imageItem.safeArea
}
