/*
 * Declares one reporting call that takes a removed product's analytics fields. Only pageId,
 * retailerProductId, quantity, productIndex and removeFromCartType must be non-null, and only
 * backendGeneratedId has a default.
 */
package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import org.joda.money.Money

/**
 * Reports that a product was taken out of the basket, with what analytics knows of it.
 */
interface SendRemovalItemEventUseCase {

    /**
     * Every argument except backendGeneratedId must be passed, even as null. Because
     * backendGeneratedId comes second, a caller that skips it must name the arguments that follow
     * it.
     */
    fun sendRemovalItemEvent(
        pageId: PageId,
        backendGeneratedId: String? = null,
        retailerProductId: RetailerProductReference,
        name: String?,
        quantity: Long,
        price: Money?,
        variant: String?,
        brand: String?,
        productIndex: Int,
        rating: Float?,
        isOnPromotion: Boolean?,
        isFavorite: Boolean?,
        isFeatured: Boolean?,
        featuredCampaignId: String?,
        featuredCampaignName: String?,
        removeFromCartType: AddRemoveProductActionType,
        hfssDisplayRestrictionGroup: String?,
        promotionIds: List<ItemPromotion>?,
        categoryPath: List<String>?,
    )
}
