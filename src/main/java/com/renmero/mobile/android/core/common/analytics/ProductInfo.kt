package com.renmero.mobile.android.core.common.analytics

import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import org.joda.money.Money

/**
 * What a product list reports about one product shown on screen (a product impression).
 */
data class ProductInfo(
    val retailerProductReference: RetailerProductReference,
    val productId: String,
    val promotedCampaignId: String?,
    val promotedCampaignName: String?,
    val isFavourite: Boolean,
    val isInList: Boolean,
    val isRegular: Boolean,
    val unavailableReason: UnavailableReason?,
    val clusterName: String?,
    val displayMode: String,
    val position: Int,
    val trackingDataList: List<Any?>,
    val leadPromotions: ItemPromotionEvent?,
    val walksMetadata: CheckoutWalkInfo?,
    val price: Money,
    val brand: String,
    val advertId: String?,
    val reviewRating: String?,
    val trackingSource: String?,
    val productListName: String?,
    val hfssDisplayRestrictionGroup: String?,
    val isOnPromotion: Boolean,
    val promotionIds: String?,
    val isFeatured: Boolean,
    val canAddToCart: Boolean,
    val categoryPath: List<Any?>,
    val productName: String? = null,
    val contentExperienceId: String? = null,
)
