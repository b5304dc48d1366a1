package com.renmero.mobile.android.lib.advertisement.ui.banner

import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.ui.model.Resolution
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner

/**
 * An advertising banner as a list shows it: the [banner] it stands for (null for an image shown
 * on its own), the [image] chosen for the screen and the text read out for it.
 */
data class BannerViewState(
    val banner: ProductsAdBanner?,
    val image: Image,
    val description: String = banner?.bannerContentDescription.orEmpty(),
) {
    val productsAdBanner: ProductsAdBanner? get() = banner

    val imageInfo: Image get() = image

    val contentDescription: String get() = description

    val uri: String get() = image.url

    /**
     * The image to load: its [url], its size in pixels and the part of it that must stay visible
     * when it is cropped; [name] is its file name.
     */
    data class Image(
        val url: String,
        val resolution: Resolution,
        val safeArea: SafeArea? = null,
    ) {
        val name: String get() = url.substringAfterLast('/')
    }
}
