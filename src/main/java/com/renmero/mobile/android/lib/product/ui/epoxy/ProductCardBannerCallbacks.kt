package com.renmero.mobile.android.lib.product.ui.epoxy

/**
 * An advertising banner shown among product cards was seen ([onBannerClicked] reports it) or tapped to
 * open ([onBannerOpened]).
 */
interface ProductCardBannerCallbacks {
    fun onBannerClicked(index: Int, banner: ProductsAdBannerEpoxy, bannerImageUrl: String)

    fun onBannerOpened(index: Int, banner: ProductsAdBannerEpoxy, bannerImageUrl: String)
}
