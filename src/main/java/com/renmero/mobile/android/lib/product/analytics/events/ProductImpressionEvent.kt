/*
 * Holds the product impressions seen during one page view and reports them two ways: as a Firebase
 * "view_item_list" event whose items are built one bundle per ProductInfo, and as a web DTO
 * serialized by the web reporter. The companion also provides toProductInfo, which maps a
 * ProductItemEvent onto ProductInfo and derives its unavailable reason through
 * getUnavailableReason. The two reporting paths depend only on the constructor values and the
 * services passed into each call. No state is shared between them.
 */
package com.renmero.mobile.android.lib.product.analytics.events

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.CheckoutWalkInfo
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.analytics.events.dto.ProductImpressionEventDto
import com.renmero.mobile.android.service.analytics.CommonEventData
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.FirebaseItemCategoryMapper
import com.renmero.mobile.android.service.analytics.events.ProductItemEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.Locale
import java.util.UUID

/**
 * pageViewId is required, while pageEventId defaults to null and then reaches the web payload as
 * null.
 */
@StabilityInferred(parameters = 0)
data class ProductImpressionEvent(
    val pageViewId: UUID,
    val productImpressions: List<ProductInfo>,
    val pageEventId: UUID? = null,
) : Event(), WebReportable, FirebaseReportable {
    /**
     * The event name is fixed, and all per-product detail goes under the single "items" parameter
     * built by toBundle.
     */
    override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent {
        return FirebaseAnalyticsEvent(
            name = "view_item_list",
            params = productImpressions.toBundle(services = services),
        )
    }

    /**
     * The companion helpers keep no state, and the private toBundle is called only from
     * toFirebaseEvent.
     */
    companion object {
        /**
         * Builds one Bundle per impression, in list order. item_name drops the retailer name
         * prefix and then trims, so retailer "Shop" with name "Shop Milk 1L" gives "Milk 1L", and
         * a null name stays null. price becomes a Double, index is a Long taken from position, and
         * rating is a Float or null. Category entries from FirebaseItemCategoryMapper are then
         * added as extra string keys, built only from the String elements of categoryPath.
         */
        private fun List<ProductInfo>.toBundle(
            services: FirebaseReporterServices,
        ): Bundle = bundleOf(
            "items" to map { impression ->
                bundleOf(
                    "item_id" to impression.retailerProductReference.toString(),
                    "item_name" to impression.productName?.removePrefix(services.retailerName)?.trim(),
                    "item_brand" to impression.brand,
                    "price" to impression.price.amount.toDouble(),
                    "currency" to impression.price.currencyUnit.code,
                    "index" to impression.position.toLong(),
                    "item_list_name" to impression.productListName,
                    "hfss_display_restriction_group" to impression.hfssDisplayRestrictionGroup,
                    "is_on_promotion" to impression.isOnPromotion,
                    "promotion_ids" to impression.promotionIds,
                    "is_favorite" to impression.isFavourite,
                    "is_featured" to impression.isFeatured,
                    "featured_campaign_id" to impression.promotedCampaignId,
                    "featured_campaign_name" to impression.promotedCampaignName,
                    "can_add_to_cart" to impression.canAddToCart,
                    "rating" to impression.reviewRating?.toFloat(),
                ).also { bundle ->
                    FirebaseItemCategoryMapper.map(impression.categoryPath.filterIsInstance<String>()).forEach { pair ->
                        bundle.putString(pair.first, pair.second)
                    }
                }
            },
        )

        /**
         * Copies a ProductItemEvent into ProductInfo. sequence becomes position, which toBundle
         * sends as the Firebase index. clusterName comes from the caller, and groupName is stored
         * as trackingSource. description fills displayMode, the retailer product id is wrapped in
         * RetailerProductReference, and the unavailable reason is derived rather than copied.
         */
        fun toProductInfo(
            product: ProductItemEvent,
            clusterName: String?,
            sequence: Int,
            checkoutWalkInfo: CheckoutWalkInfo? = null,
            groupName: String? = null,
        ): ProductInfo = ProductInfo(
            retailerProductReference = RetailerProductReference(product.retailerProductId),
            productId = product.productId,
            promotedCampaignId = product.promotedCampaignId,
            promotedCampaignName = product.promotedCampaignName,
            isFavourite = product.isFavorite,
            isInList = product.isInList,
            isRegular = product.isRegular,
            unavailableReason = getUnavailableReason(product),
            clusterName = clusterName,
            displayMode = product.description,
            position = sequence,
            trackingDataList = product.promotions,
            leadPromotions = product.leadPromotions,
            walksMetadata = checkoutWalkInfo,
            price = product.price,
            brand = product.brand,
            advertId = product.externalAdvertId,
            reviewRating = product.starRating,
            trackingSource = groupName,
            productListName = product.productListName,
            hfssDisplayRestrictionGroup = product.hfssDisplayRestrictionGroup,
            isOnPromotion = product.isOnPromotion,
            promotionIds = product.promotionIds,
            isFeatured = product.isFeatured,
            canAddToCart = product.canAddToCart,
            categoryPath = product.categoryPath,
        )

        /**
         * Returns null whenever neither unavailable case applies, for example for an available,
         * in-catalog product with no time restriction.
         */
        fun getUnavailableReason(product: ProductItemEvent): UnavailableReason? {
            return when {
                // This case is checked first, so a product that is unavailable or outside the
                // current catalog reports OUT_OF_STOCK even when it is also time-restricted.
                !product.available || !product.inCurrentCatalog -> UnavailableReason.OUT_OF_STOCK
                // TIME_RESTRICTION needs the flag and both deliverable bounds. For example,
                // timeRestricted true with deliverableTo null falls through to null.
                product.timeRestricted && product.deliverableFrom != null && product.deliverableTo != null -> {
                    UnavailableReason.TIME_RESTRICTION
                }

                else -> null
            }
        }
    }

    /**
     * UUIDs are lowercased with Locale.US, so the text does not vary with the device locale. A
     * missing pageEventId or analytics session id is passed on as null. Each ProductInfo is
     * wrapped in its own ProductInfoDto, keeping list order.
     */
    override fun toWebEvent(services: WebReporterServices): String {
        val commonEventData: CommonEventData = services.commonEventData
        return services.serialize(
            event = ProductImpressionEventDto(
                eventInfo = ProductImpressionEventDto.EventInfoDto(
                    eventId = eventIdText,
                    pageEventId = pageEventId?.toString()?.lowercase(Locale.US),
                    analyticsSessionId = commonEventData.analyticsSessionId?.value,
                    time = commonEventData.time,
                    pageViewId = pageViewId.toString().lowercase(Locale.US),
                    productImpressions = productImpressions.map { ProductImpressionEventDto.EventInfoDto.ProductInfoDto(productInfo = it) },
                ),
            ),
        )
    }
}
