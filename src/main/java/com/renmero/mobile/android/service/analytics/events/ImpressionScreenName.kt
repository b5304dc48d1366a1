package com.renmero.mobile.android.service.analytics.events

/**
 * The screen a product list is shown on, as analytics names it.
 */
enum class ImpressionScreenName(val value: String) {
    BASKET("basket"),
    FAVOURITES("favourites"),
    HOME("home"),
    MISSING_ITEMS("missing items"),
    ORDER_DETAILS("order details"),
    PRODUCT_DETAILS("product details"),
    PRODUCT_RANGE("product range"),
    PROMOTIONS("promotions"),
    RECIPE_SHOP_FOR_INGREDIENTS("recipe shop for ingredients"),
    SEARCH_RESULTS("search results"),
    SHOP_IN_SHOP("shop in shop"),
    SLOT_BOOKING("slot booking"),
}
