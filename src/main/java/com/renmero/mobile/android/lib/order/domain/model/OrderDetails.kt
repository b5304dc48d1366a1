package com.renmero.mobile.android.lib.order.domain.model

import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.lib.order.ui.model.LoyaltyPayment
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmount
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.TaxDetails
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import org.joda.money.Money

/**
 * One placed order in full: the order, its items (the delivered, missing and substituted ones), its
 * sums and the summary lines shown for them.
 */
data class OrderDetails(
    val placedOrder: PlacedOrder,
    val customerOrderItems: List<OrderDetailsItem>,
    val ineligibleForSubstitutesOrderItems: List<OrderDetailsItem> = emptyList(),
    val itemsOutOfOrderOrderItems: List<OrderDetailsItem> = emptyList(),
    val missingItemsOrderItems: List<OrderDetailsItem> = emptyList(),
    val summary: Summary,
    val orderPrices: OrderPrices,
    val deliveryPrices: TaxationMoney?,
    val paymentFees: Money? = null,
    val taxAmounts: TaxDetails? = null,
    val summaryLines: List<OrderSummaryLine> = emptyList(),
    val vouchers: List<Voucher> = emptyList(),
    val loyalty: Loyalty? = null,
    val charge: Charge? = null,
    val refundInfo: RefundInfo? = null,
    val billingAddress: BillingAddress? = null,
    val loyaltyPayment: LoyaltyPayment? = null,
) {
    val items: List<OrderDetailsItem> get() = customerOrderItems

    val status: OrderDetailsStatus get() = placedOrder.orderDetailsStatus

    val taxDetails: TaxDetails? get() = taxAmounts

    /** The items delivered as ordered, with the quantity delivered. */
    val deliveredItems: List<OrderDetailsItem>
        get() = customerOrderItems.filter { it.quantity > it.missingQuantity }

    val missingItems: List<OrderDetailsItem> get() = missingItemsOrderItems

    val substituteItems: List<OrderDetailsItem> get() = customerOrderItems.flatMap { it.substituteItems }

    data class Summary(
        val isCancelable: Boolean,
        val payment: Payment,
    ) {
        /** How the order was paid. */
        data class Payment(val paymentMethodType: PaymentMethodType)
    }

    data class Voucher(val code: String, val savings: Money)

    data class Loyalty(val amount: LoyaltyAmount?, val earnings: LoyaltyAmount?)

    data class Charge(val amount: Money)

    /** A refund of the order: what it is, and whether it can be claimed, where. */
    data class RefundInfo(val description: String, val availability: Availability?) {
        data class Availability(val refundUrl: String?)
    }
}

/**
 * Whether the order waits for its checkout to be completed, or is being edited in the basket.
 */
data class OrderDetailsStatus(
    val isPendingCheckout: Boolean,
    val isBeingEdited: Boolean,
)

/**
 * A line of an order: the product, the quantity ordered, how much of it was missing, and the
 * products that stood in for it.
 */
data class OrderDetailsItem(
    val item: ProductItem,
    val quantity: Int,
    val missingQuantity: Int = 0,
    val ineligibleForSubstitutesQuantity: Int = 0,
    val outOfOrderQuantity: Int = 0,
    val substituteItems: List<OrderDetailsItem> = emptyList(),
) {
    val product: ProductItem get() = item
}

/**
 * The sums of an order: the total and what makes it up, the allowances and incentives taken off and
 * the tips added.
 */
data class OrderPrices(
    val total: Total,
    val allowancesAndIncentives: List<AllowanceOrIncentive> = emptyList(),
    val tips: Tips = Tips(null),
) {
    data class Total(
        val totalGross: Money,
        val productsAndFeesDetails: ProductsAndFeesDetails,
    )

    data class ProductsAndFeesDetails(
        val itemCount: Int,
        val subTotal: Money,
        val savings: Money?,
        val depositTotal: Money? = null,
    )

    data class AllowanceOrIncentive(val amount: Money)

    data class Tips(val amount: Money?)
}
