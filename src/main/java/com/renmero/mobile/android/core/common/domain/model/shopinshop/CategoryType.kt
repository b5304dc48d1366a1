package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * The kind of page a category opens. [value] is how it travels in navigation arguments.
 */
enum class CategoryType(val value: String) {
    DefaultCategory("default"),
    Promotion("promotion"),
    Coupons("coupons"),
    ShopInShop("shop_in_shop"),
    HomeComponentisedArea("home_componentised_area"),
    ;

    companion object {
        /**
         * An unknown or missing value gives [DefaultCategory].
         */
        @JvmStatic
        fun fromValue(value: String?): CategoryType = entries.firstOrNull { it.value == value || it.name == value } ?: DefaultCategory
    }
}
