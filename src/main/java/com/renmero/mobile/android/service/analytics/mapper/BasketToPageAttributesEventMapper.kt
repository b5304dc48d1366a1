/*
 * Builds a basket page-attributes event whose identifiers depend on the basket-split feature flag.
 * The flag is read on each call. Four values are then taken either from the split-specific basket
 * fields or from the single order reference. The seven resulting attributes are wrapped in a
 * PageAttributesEvent scoped to the page view.
 */
package com.renmero.mobile.android.service.analytics.mapper

import com.renmero.mobile.android.core.common.reference.CartReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.Reference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.domain.model.Basket
import org.joda.money.Money
import java.util.UUID

class BasketToPageAttributesEventMapper(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    fun toPageAttributesEvent(basket: Basket, pageViewId: UUID): PageAttributesEvent {

        // The flag is evaluated on every call, so a change applies from the next event built.
        val isSplit = isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT)

        // These are declared without initialisers, and Kotlin's definite-assignment rule forces
        // both branches below to set all four.
        val correlationId: Reference
        val checkoutGroupId: OrderReference?
        val orderId: CartReference?
        val orderValue: Money?

        if (isSplit) {
            correlationId = basket.correlationReference
            checkoutGroupId = basket.activeOrderReference
            orderId = basket.cartReference
            // If splitTotals is null, the order value is null.
            orderValue = basket.splitTotals?.total
        } else {
            // Without split, one order reference serves as both correlation and checkout group id,
            // and there is no separate basket id.
            correlationId = basket.orderReference
            checkoutGroupId = basket.orderReference
            orderId = null
            orderValue = basket.totals.total
        }
        // Sums item quantities, so items of quantity 2 and 3 give 5, and an empty basket gives 0.
        val totalBasketQuantity = basket.items.sumOf { it.quantity }
        // Nullable values are rendered with Kotlin's toString on a nullable, so null becomes the
        // text "null" instead of dropping the attribute. The two BASKET_VALUE attributes always
        // read basket.totals, whatever the flag.
        val attributes = listOf(
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.CHECKOUT_CORRELATION_ID,
                value = listOf(correlationId.toString())
            ),
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.ACTIVE_CHECKOUT_GROUP_ID,
                value = listOf(checkoutGroupId.toString())
            ),
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.BASKET_ID,
                value = listOf(orderId.toString())
            ),

            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.ORDER_VALUE_AMOUNT,
                value = listOf(orderValue?.amount.toString())
            ),
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.TOTAL_BASKET_QUANTITY,
                value = listOf(totalBasketQuantity.toString())
            ),
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.BASKET_VALUE_AMOUNT,
                value = listOf(basket.totals.total.amount.toString())
            ),
            PageAttributesEvent.Attribute(
                id = PageAttributesEvent.Attribute.Type.BASKET_VALUE_CURRENCY,
                value = listOf(basket.totals.total.currencyUnit.code)
            )
        )

        return PageAttributesEvent(
            scope = pageViewId,
            attributes = attributes
        )
    }
}
