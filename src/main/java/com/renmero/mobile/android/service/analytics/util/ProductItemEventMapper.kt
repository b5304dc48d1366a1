/*
 * Turns one domain ProductItem into the flat ProductItemEvent that analytics sends. Most fields
 * are copied as they are, a few are derived from several product fields, and the caller's list
 * name is attached unchanged. The mapper holds no state, so one instance can serve any number of
 * products.
 */
package com.renmero.mobile.android.service.analytics.util

import com.renmero.mobile.android.core.common.analytics.ItemPromotionEvent
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.service.analytics.events.ProductItemEvent
import javax.inject.Inject

/**
 * What analytics reports of a product shown in the list named [productListName].
 */
class ProductItemEventMapper @Inject constructor() {

    fun toProductItemEvent(product: ProductItem, productListName: String?): ProductItemEvent {
        // Computed once and used three ways. Promotions with ids "a" and "b" give the list
        // ["a","b"], the text "a,b" and isOnPromotion true. No promotions give an empty list, null
        // text and false.
        val promotionIds = product.promotions.map { it.id.id }
        // Derived fields. isRegular is true only when a regular exists and is active. A missing
        // regular gives false. canAddToCart needs all three of available, inCurrentCatalog and not
        // timeRestricted, so an available product with a time restriction gives false.
        return ProductItemEvent(
            retailerProductId = product.retailerProductReference.id,
            productId = product.productId,
            promotedCampaignId = product.promotedCampaign?.id,
            promotedCampaignName = product.promotedCampaign?.name,
            isFavorite = product.isFavorite,
            isInList = product.isInList,
            isRegular = product.regular?.isActive == true,
            description = product.description,
            promotions = promotionIds,
            leadPromotions = product.leadPromotion?.let { ItemPromotionEvent(it.id.id, it.description) },
            available = product.available,
            inCurrentCatalog = product.inCurrentCatalog,
            timeRestricted = product.timeRestricted,
            deliverableFrom = product.timeRestriction?.from,
            deliverableTo = product.timeRestriction?.to,
            price = product.price.currentPrice,
            brand = product.brand,
            externalAdvertId = product.externalAdvertId,
            starRating = product.productRatingSummary?.averageRating?.toString(),
            productListName = productListName,
            hfssDisplayRestrictionGroup = product.hfssDisplayRestrictionGroup,
            isOnPromotion = product.promotions.isNotEmpty(),
            promotionIds = promotionIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            isFeatured = product.isFeatured,
            canAddToCart = product.available && product.inCurrentCatalog && !product.timeRestricted,
            categoryPath = product.categoryPath,
        )
    }
}
