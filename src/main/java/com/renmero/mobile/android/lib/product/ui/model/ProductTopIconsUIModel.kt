package com.renmero.mobile.android.lib.product.ui.model

/**
 * Which of the icons over a product card's picture show: the badge, in the basket, a favourite and a
 * VIP favourite.
 */
data class ProductTopIconsUIModel(
    val isBadgeVisible: Boolean = false,
    val isShoppingCartVisible: Boolean = false,
    val isFavoritesVisible: Boolean = false,
    val isVipFavoritesVisible: Boolean = false,
) {
    fun isVisible(): Boolean = isBadgeVisible || isShoppingCartVisible || isFavoritesVisible || isVipFavoritesVisible
}
