package com.renmero.mobile.android.lib.advertisement.domain.model

/**
 * The page whose advertising banners are asked for; [page] is its name on the adverts server and
 * [location] where its banners are reported as shown.
 */
sealed class BannerType(val page: String, val location: BannerLocation) {
    object Homepage : BannerType("homepage", BannerLocation.LIHP)
    object Search : BannerType("search", BannerLocation.SEARCH)
    object Category : BannerType("category", BannerLocation.CATEGORY)
    object Promotions : BannerType("promotions", BannerLocation.PROMOTIONS)
    object PromotionDetails : BannerType("promotion-details", BannerLocation.PROMOTION_DETAILS)
    object ProductDetails : BannerType("product-details", BannerLocation.PRODUCT_DETAILS)
    object Favorites : BannerType("favourites", BannerLocation.FAVOURITE)
    object Trolley : BannerType("trolley", BannerLocation.TROLLEY)
    object SlotBookingPage : BannerType("slot-booking", BannerLocation.SLOT_BOOKING)
    object OrderConfirmation : BannerType("order-confirmation", BannerLocation.ORDER_CONFIRMATION)

    override fun toString(): String = page
}
