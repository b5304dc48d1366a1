/*
 * Turns a network product into the domain ProductItem and can overlay a context that marks
 * favourites and list membership by retailer product id. toProductItem builds the item from the
 * DTO alone, filling in defaults for absent flags and lists. It converts the promotions first, so
 * the lead promotion is simply the first one. map calls it and then ORs in the context flags.
 * Fields the DTO does not carry, such as the quantity restriction group, time restriction,
 * promoted campaign and additional charge, are set to null or false.
 */
package com.renmero.mobile.android.lib.productdetail.data.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductContextDto
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.IconAttribute
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductIcon
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.common.reference.FinancingPlanReference
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.GuaranteedProductLifeMapper
import javax.inject.Inject

/**
 * Maps product DTOs to products. The basket quantity is not part of the DTO: products start with an empty
 * basket info, which the basket manager fills in.
 */
class ProductDtoMapper @Inject constructor() {

    /**
     * Created directly, not injected, so it cannot be replaced through the constructor.
     */
    private val guaranteedProductLifeMapper = GuaranteedProductLifeMapper()

    fun map(dto: ProductDto, context: ProductContextDto?): ProductItem {
        val product = toProductItem(dto)
        // Without a context, the DTO's own favorite and inList flags stand. With one, a flag set
        // in either place wins: favorite false but the id in favoriteRetailerProductIds gives
        // isFavorite true.
        return if (context == null) {
            product
        } else {
            product.copy(
                isFavorite = product.isFavorite || context.favoriteRetailerProductIds.orEmpty().contains(dto.retailerProductId),
                isInList = product.isInList || context.listRetailerProductIds.orEmpty().contains(dto.retailerProductId),
            )
        }
    }

    fun toProductItem(dto: ProductDto): ProductItem {
        // Promotion type and presentation mode are matched by exact enum name. A missing or
        // unknown name falls back to OFFER or DEFAULT, and a missing retailer promotion id reuses
        // the promotion id.
        val promotions = dto.promotions.orEmpty().map { promotion ->
            ItemPromotion(
                promotionId = PromotionReference(promotion.promotionId),
                description = promotion.description,
                type = promotion.type?.let { type -> PromotionType.entries.firstOrNull { it.name == type } } ?: PromotionType.OFFER,
                presentationMode = promotion.presentationMode
                    ?.let { mode -> PresentationMode.entries.firstOrNull { it.name == mode } }
                    ?: PresentationMode.DEFAULT,
                retailerPromotionId = RetailerPromotionReference(promotion.retailerPromotionId ?: promotion.promotionId),
            )
        }
        // grossPrice prefers the promo price, so a product priced 2.00 with a promo of 1.50 has a
        // gross of 1.50. Missing availability and catalog flags default to true; missing counts
        // and the age restriction default to zero.
        return ProductItem(
            productId = dto.productId,
            retailerProductId = RetailerProductReference(dto.retailerProductId),
            description = dto.name,
            productSize = dto.packSizeDescription.orEmpty(),
            isFeatured = dto.featured ?: false,
            price = Price(
                regularPrice = dto.price,
                promotionPrice = dto.promoPrice,
                regularCallToAction = dto.unitPrice,
                promotionCallToAction = dto.promoUnitPrice,
            ),
            grossPrice = dto.promoPrice ?: dto.price,
            isFavorite = dto.favorite ?: false,
            isInList = dto.inList ?: false,
            iconAttributes = dto.iconAttributes.orEmpty().map { IconAttribute(it.id, it.description) },
            productIcons = dto.productIcons.orEmpty().map { ProductIcon(it) },
            quantityRestrictionGroup = null,
            brand = dto.brand.orEmpty(),
            leadPromotion = promotions.firstOrNull(),
            timeRestricted = false,
            timeRestriction = null,
            inCurrentCatalog = dto.inCurrentCatalog ?: true,
            imageIds = dto.imageIds.orEmpty().map { ImageReference(it) },
            guaranteedProductLife = dto.guaranteedProductLife?.let { guaranteedProductLifeMapper.toGuaranteedProductLife(it) },
            available = dto.available ?: true,
            promotedCampaign = null,
            basketInfo = BasketInfo.empty(),
            isCatchWeightItem = dto.catchWeight ?: false,
            promotions = promotions,
            depositPrice = dto.depositPrice,
            additionalProductCharge = null,
            ageRestriction = dto.ageRestriction ?: 0,
            countryOfOrigin = dto.countryOfOrigin,
            numberOfAlternatives = dto.numberOfAlternatives ?: 0,
            isVerifiedPurchase = dto.verifiedPurchase ?: false,
            categoryPath = dto.categoryPath.orEmpty(),
            maxAvailableQuantity = dto.maxAvailableQuantity,
            productRatingSummary = dto.ratingSummary?.let { ProductRatingSummary(it.averageRating, it.ratingCount) },
            retailerFinancingPlanIds = dto.retailerFinancingPlanIds.orEmpty().map { FinancingPlanReference(it) },
        )
    }
}

/**
 * Gives the same result as toProductItem under the toProduct name; no context is applied.
 */
fun ProductDtoMapper.toProduct(dto: ProductDto): ProductItem = toProductItem(dto)
