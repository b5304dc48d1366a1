/*
 * Records a remove-from-basket analytics event for a single product, choosing the event shape by
 * the GA4_ADD_TO_BASKET flag. With the flag on, it sends RemoveFromBasketEvent with a currency
 * code and an item list of at most one product. With the flag off, it sends
 * RemoveFromBasketEventOld, whose flat fields include the page id, variant and a possibly null
 * price. Either way the backend-generated id becomes the event id and the removal type becomes the
 * action type.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.feature.basket.analytics.event.RemoveFromBasketEvent
import com.renmero.mobile.android.feature.basket.analytics.event.RemoveFromBasketEventOld
import com.renmero.mobile.android.lib.basket.domain.usecase.SendRemovalItemEventUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductItem
import javax.inject.Inject
import org.joda.money.Money

class SendRemovalItemEventUseCaseImpl @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : SendRemovalItemEventUseCase {

    override fun sendRemovalItemEvent(
        pageId: PageId,
        backendGeneratedId: String?,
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
    ) {
        if (isFeatureEnabled.isEnabled(FeatureFlag.GA4_ADD_TO_BASKET)) {
            // The currency comes from the price, so a product without a price yields a null
            // currency code alongside an empty item list.
            val currencyCode = price?.currencyUnit
            val promotionIdStrings: List<String>? = promotionIds?.map { it.id.toString() }
            // The app's AnalyticsProductItem carries the product's id, name, brand, unit price, quantity and index
            // (variant, promotion, favourite, featured campaign, hfss group, categories and rating are not sent);
            // a product with no known price is not listed.
            val productItems = listOfNotNull(
                price?.let {
                    // A null name or brand is sent as an empty string, because the item requires
                    // non-null text.
                    AnalyticsProductItem(
                        retailerProductId = retailerProductId.id,
                        name = name.orEmpty(),
                        brand = brand.orEmpty(),
                        price = it,
                        quantity = quantity,
                        index = productIndex,
                    )
                },
            )
            // The page id is not part of this event; only the old event carries it.
            analyticsManager.recordEvent(
                RemoveFromBasketEvent(
                    eventId = backendGeneratedId,
                    actionType = removeFromCartType,
                    currencyCode = currencyCode,
                    items = productItems,
                ),
            )
        } else {
            // Unlike the flag-on path, the product's fields are passed through as they are, so a
            // null price, name or brand stays null here.
            analyticsManager.recordEvent(
                RemoveFromBasketEventOld(
                    pageId = pageId,
                    eventId = backendGeneratedId,
                    retailerProductId = retailerProductId,
                    name = name,
                    quantity = quantity,
                    price = price,
                    variant = variant,
                    brand = brand,
                    productIndex = productIndex,
                    actionType = removeFromCartType,
                ),
            )
        }
    }
}
