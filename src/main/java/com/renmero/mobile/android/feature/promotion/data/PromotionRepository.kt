/*
 * Reads promotion pages and coupons from the server and adds a promotion's products to the basket,
 * mapping nullable DTOs into domain models with fixed defaults. getPromotion sends the selected
 * filters as a query string, then applies that selection again to the filter groups in the
 * response. addToBasket refreshes the basket after the server call and returns only the items the
 * server reports as unavailable.
 */
package com.renmero.mobile.android.feature.promotion.data

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.promotion.data.network.PromotionDto
import com.renmero.mobile.android.feature.promotion.data.network.PromotionRestClient
import com.renmero.mobile.android.lib.browse.data.datasource.network.mapper.FilterGroupMapper
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.lib.promotion.domain.Coupon
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import com.renmero.mobile.android.lib.promotion.domain.PromotionPageType
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.BasketProduct
import java.util.UUID
import javax.inject.Inject

/**
 * Promotions from the server: a promotion's page with its products, and adding all its products to the basket,
 * after which the basket is reloaded so that it shows them.
 */
class PromotionRepository @Inject constructor(
    private val restClient: PromotionRestClient,
    private val productDtoMapper: ProductDtoMapper,
    private val basketManager: BasketManager,
    private val filterGroupMapper: FilterGroupMapper,
) {

    /**
     * The promotion's page, its products narrowed by the filters selected in [filters]; the filter groups it offers
     * come back with those filters selected.
     */
    suspend fun getPromotion(promotionReference: PromotionReference, sortOptionId: String?, filters: List<FilterGroup>?): Promotion {
        // Keeps only groups with at least one selected filter. Null filters count as none.
        val selected = filters.orEmpty().filter { group -> group.filters.any { it.isSelected } }
        // When no group has a selection, the query mapper receives null instead of an empty list.
        val filter = filterGroupMapper.toQueryString(selected.takeIf { it.isNotEmpty() })
        // The requested reference and selected groups go to map, which uses them as fallbacks and
        // to restore selection.
        return map(restClient.getPromotion(promotionReference.id, sortOptionId, filter), promotionReference, selected)
    }

    /** Adds the promotion's products to the basket; gives those the server could not add. */
    suspend fun addToBasket(promotionReference: PromotionReference, analyticsSourceId: UUID?): List<BasketProduct> {
        // A null analyticsSourceId becomes a null query value, which Retrofit leaves out of the
        // request.
        val answer = restClient.addPromotionToBasket(promotionReference.id, analyticsSourceId?.toString())
        // The refresh runs after every successful POST, even when nothing was unavailable. If the
        // POST throws, it is never reached.
        basketManager.refreshBasket()
        // Example: items (product A, quantity 2), (no product) and (product B, no quantity) give
        // A×2 and B×1. Items without a product are dropped, and a missing quantity counts as 1.
        return answer.unavailableItems.orEmpty().mapNotNull { item ->
            val product = item.product ?: return@mapNotNull null
            BasketProduct(productDtoMapper.toProductItem(product), item.quantity ?: 1)
        }
    }

    /** The coupons the user can use; one without a promotion is left out, as nothing could open it. */
    suspend fun getCoupons(): List<Coupon> = restClient.getCoupons().coupons.orEmpty().mapNotNull { coupon ->
        Coupon(
            promotionReference = PromotionReference.fromId(coupon.promotionId ?: return@mapNotNull null),
            value = coupon.value.orEmpty(),
            short = coupon.text.orEmpty(),
            productImages = coupon.products.orEmpty().map { Coupon.CouponProduct(it.name.orEmpty(), it.imageUrl) },
            expirationDate = coupon.expirationDate.orEmpty(),
        )
    }

    /**
     * Defaults applied to the DTO: the server's id, or else the requested reference; type and
     * presentation mode by exact enum-name match, or else OFFER and DEFAULT; page types other than
     * BUNDLE and COMBINATION become Standard; availability false; required quantity 0. Sort
     * options without an id are dropped.
     */
    private fun map(dto: PromotionDto, reference: PromotionReference, selected: List<FilterGroup>) = Promotion(
        reference = dto.promotionId?.let(PromotionReference::fromId) ?: reference,
        type = Promotion.Type.entries.firstOrNull { it.name == dto.type } ?: Promotion.Type.OFFER,
        pageType = when (dto.pageType) {
            "BUNDLE" -> PromotionPageType.Bundle
            "COMBINATION" -> PromotionPageType.Combination
            else -> PromotionPageType.Standard
        },
        isAvailable = dto.available ?: false,
        presentationMode = PresentationMode.entries.firstOrNull { it.name == dto.presentationMode } ?: PresentationMode.DEFAULT,
        promotionDetails = Promotion.Details(dto.name.orEmpty(), dto.text.orEmpty()),
        itemGroups = dto.itemGroups.orEmpty().map { group ->
            Promotion.ItemGroup(
                displayName = group.displayName,
                requiredQuantity = group.requiredQuantity ?: 0,
                products = group.products.orEmpty().map(productDtoMapper::toProductItem),
            )
        },
        sortOptions = dto.sortOptions.orEmpty().mapNotNull { option ->
            SortOption(option.sortOptionId ?: return@mapNotNull null, option.message.orEmpty(), option.selected ?: false)
        },
        filterGroups = filterGroupMapper.toFilterGroups(dto.filters.orEmpty()).map { group ->
            val selectedIds = selected.filter { it.id == group.id }.flatMap { it.filters }.filter { it.isSelected }.map { it.id }
            // The server's selection flags are overwritten. A filter is selected only if the
            // request selected the same id within the group of the same id. Example: a request
            // with "x" selected in group "brand" returns a brand group where only x is selected,
            // and groups absent from the request come back fully unselected.
            group.copy(filters = group.filters.map { it.copy(isSelected = it.id in selectedIds) })
        },
    )
}
