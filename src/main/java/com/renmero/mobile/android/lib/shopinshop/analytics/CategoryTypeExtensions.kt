package com.renmero.mobile.android.lib.shopinshop.analytics

import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType

/**
 * The page kind a component event happened on, as the analytics "type" parameter names it.
 */
internal fun CategoryType.componentClickType(): String = when (this) {
    CategoryType.DefaultCategory -> "category"
    CategoryType.Promotion -> "promotion"
    CategoryType.Coupons -> "coupons"
    CategoryType.ShopInShop -> "shop_in_shop"
    CategoryType.HomeComponentisedArea -> "home"
}
