/*
 * Holds one product item's details as a plain value for analytics: ids, campaign and promotion
 * data, favourite and list state, availability and delivery window, price, brand and display
 * flags. It has no reporting method of its own.
 */
package com.renmero.mobile.android.service.analytics.events

import com.renmero.mobile.android.core.common.analytics.ItemPromotionEvent
import org.joda.money.Money
import org.joda.time.LocalTime

/**
 * Five fields are var, so callers can change them after construction; being a data class, those
 * fields still count in equals and hashCode.
 */
data class ProductItemEvent(
    val retailerProductId: String,
    val productId: String,
    val promotedCampaignId: String?,
    val promotedCampaignName: String?,
    val isFavorite: Boolean,
    val isInList: Boolean,
    val isRegular: Boolean,
    val description: String,
    val promotions: List<Any?>,
    val leadPromotions: ItemPromotionEvent?,
    val available: Boolean,
    val inCurrentCatalog: Boolean,
    val timeRestricted: Boolean,
    val deliverableFrom: LocalTime?,
    val deliverableTo: LocalTime?,
    val price: Money,
    val brand: String,
    val externalAdvertId: String?,
    val starRating: String?,
    val productListName: String?,
    var hfssDisplayRestrictionGroup: String?,
    var isOnPromotion: Boolean,
    var promotionIds: String?,
    var isFeatured: Boolean,
    var canAddToCart: Boolean,
    val categoryPath: List<Any?>
)
