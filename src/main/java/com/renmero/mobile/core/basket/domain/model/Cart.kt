package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.datamodel.loyalty.Loyalty
import com.renmero.mobile.android.core.common.domain.model.Slot
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Entity keeping the order's basket.
 * The basket can contain multiple [CheckoutGroup]. Each having separate [Slot], payment, etc.
 * i.e. slots for vegetables and alcoholic could be bought in separated deliveries.
 * It must store:
 *    - [deliveryDestinationId] The place the products will be delivered to;
 *    - [checkoutGroups] a list of shipping groups/slots (i.e. perishable, alcohol).
 *    - [unassignedProducts] list of products that are not assigned to any shipping group.
 *    - [taxesNotIncludedMessage] message to be used to inform users about tax calculation costs
 */
data class Cart(
    val deliveryDestinationId: DeliveryReference?,
    val isOrderEdit: Boolean,
    val checkoutGroups: List<CheckoutGroup>,
    val unassignedProducts: List<UnassignedOrderItem>,
    val taxesNotIncludedMessage: String?,
) {
    data class CheckoutGroup(
        val itemsPerGroup: List<ProductItemsPerGroup<OrderItem>>,
        val totals: Totals,
        val checkout: Checkout,
        val loyalty: Loyalty?,
        val orderId: OrderReference,
        val summary: List<OrderItem>,
        val paymentSplit: List<OrderItem>,
        val isCheckedOut: Boolean,
        val orderEditChangesBy: DateTime?,
        val nextAvailableSlot: Slot?,
        val shippingGroupType: String,
        val shippingGroupTypeDisplayName: String,
        val taxes: List<Taxes>,
        val splitByGroupsEnabled: Boolean,
    ) {
        /**
         * Flattened in group order. Because it is declared outside the constructor, it is left out
         * of equals, hashCode and toString, and copy() rebuilds it.
         */
        val products: List<OrderItem> = itemsPerGroup.flatMap { it.items }

        /**
         * A null fulfillment means this group has no fulfillment set yet.
         */
        fun hasFulfillment() = checkout.fulfillment != null
    }

    /**
     * Restrictions may be null, which differs from an empty list; the list extensions only apply
     * once it is non-null.
     */
    data class Checkout(
        val checkoutRestrictions: List<CheckoutRestrictions>?,
        val minimumCheckoutThreshold: TaxationMoney,
        val remainingAmountToThreshold: Money,
        val fulfillment: Fulfillment?,
    )
}
