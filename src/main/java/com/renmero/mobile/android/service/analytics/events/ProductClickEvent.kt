/*
 * Turns a tap on a product card into a Firebase "select_item" analytics event. The companion
 * factory builds every field from a ProductItem, its position in the list and an optional list
 * context. toFirebaseEvent then flattens those fields into one item Bundle, adds category keys
 * from FirebaseItemCategoryMapper, and nests that Bundle under "items". The event is immutable
 * data, and no state is shared between calls.
 */
package com.renmero.mobile.android.service.analytics.events

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import org.joda.money.Money

/**
 * This Event is sent when user clicks the product card.
 */
@Suppress("LongParameterList")
public data class ProductClickEvent(
    private val retailerProductId: RetailerProductReference,
    private val title: String,
    private val sequence: Int,
    private val price: Money,
    private val brand: String,
    private val productListName: String?,
    private val hfssDisplayRestrictionGroup: String?,
    private val isOnPromotion: Boolean,
    private val promotionIds: String?,
    private val isFavorite: Boolean,
    private val isFeatured: Boolean,
    private val campaign: PromotedCampaign?,
    private val canAddToCart: Boolean,
    private val rating: Float?,
    private val categoryPath: List<String>,
) : Event(), FirebaseReportable {

    /**
     * bundleOf writes a null value as an explicit null entry. So productListName, promotionIds,
     * the campaign fields and rating are always present as keys, even when they hold null.
     * Quantity is fixed at 1 because a click refers to a single product.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        val itemBundle = bundleOf(
            "item_id" to retailerProductId.toString(),
            "item_name" to title,
            "item_brand" to brand,
            "price" to price.amount.toDouble(),
            "currency" to price.currencyUnit.code,
            "index" to sequence.toLong(),
            "item_list_name" to productListName,
            "quantity" to 1,
            "hfss_display_restriction_group" to hfssDisplayRestrictionGroup,
            "is_on_promotion" to isOnPromotion,
            "promotion_ids" to promotionIds,
            "is_favorite" to isFavorite,
            "is_featured" to isFeatured,
            "featured_campaign_id" to campaign?.id,
            "featured_campaign_name" to campaign?.name,
            "can_add_to_cart" to canAddToCart,
            "rating" to rating,
        ).also {
            // Category keys are written after the fixed keys, so a mapped key with the same name
            // as a fixed key would replace it.
            FirebaseItemCategoryMapper.map(categoryPath).forEach { (key, value) ->
                it.putString(key, value)
            }
        }

        // The single item is nested as one Bundle under "items", not as an array of bundles.
        val fullBundle = bundleOf(
            "items" to itemBundle,
        )

        return FirebaseAnalyticsEvent("select_item", fullBundle)
    }

    public companion object {
        /**
         * canAddToCart needs all four checks to pass. For example, a product that is available and
         * in the current catalog but time-restricted gives false. isOnPromotion and promotionIds
         * both come from the same promotions list, so promotionIds is non-null exactly when
         * isOnPromotion is true.
         */
        public fun fromProductItem(
            product: ProductItem,
            sequence: Int,
            analyticsProductList: AnalyticsProductList?,
        ): ProductClickEvent = ProductClickEvent(
            retailerProductId = product.retailerProductReference,
            title = product.description,
            sequence = sequence,
            price = product.price.money,
            brand = product.brand,
            productListName = analyticsProductList?.listName,
            hfssDisplayRestrictionGroup = product.hfssDisplayRestrictionGroup,
            isOnPromotion = product.promotions.isNotEmpty(),
            promotionIds = product.promotions.joinPromotionIds(),
            isFeatured = product.isFeatured,
            isFavorite = product.isFavorite,
            campaign = product.promotedCampaign,
            canAddToCart = product.isAvailable &&
                product.isInCurrentCatalog &&
                !product.isTimeRestricted &&
                !product.basketInfo.isLimitReached,
            rating = product.productRatingSummary?.averageRating,
            categoryPath = product.categoryPath,
        )

        /**
         * Promotion ids 12 and 40 give "12,40". An empty list gives null rather than an empty
         * string, so the Firebase key then holds null.
         */
        private fun List<ItemPromotion>.joinPromotionIds(): String? =
            if (isNotEmpty()) {
                map { it.id.toString() }.joinToString(",")
            } else {
                null
            }
    }
}
