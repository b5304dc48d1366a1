package com.renmero.mobile.core.basket.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.QuantityRestrictionGroup
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.CartReference
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.Reference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.parcelize.Parcelize
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The customer's basket. With split checkout, [cartReference] names the cart, [activeOrderReference]
 * the checkout group being worked on and [splitTotals] its sums; otherwise the basket is one order,
 * [orderReference]. A cutoff-exempt basket has no deadline for changes. While a placed order is
 * being changed ([hasOrder]), the changes must be confirmed by [cutoffTime].
 */
data class Basket(
    val id: String,
    val items: List<Item>,
    val totals: Totals,
    val checkout: Checkout,
    val orderReference: OrderReference,
    val region: Region?,
    val cartReference: CartReference? = null,
    val activeOrderReference: OrderReference? = null,
    val splitTotals: Totals? = null,
    val loyaltyPayment: LoyaltyPayment? = null,
    val bufferReservationMessage: BufferReservationMessage? = null,
    val totalMayChange: TotalMayChange? = null,
    val electronicProductCollection: ElectronicProductCollection? = null,
    val medicalQuestionnaire: MedicalQuestionnaire = MedicalQuestionnaire(),
    val paymentChecks: PaymentChecks? = null,
    val details: Details = Details(fulfillment = null),
    val isCutoffExempt: Boolean = false,
    val hasOrder: Boolean = false,
    val cutoffTime: DateTime? = null,
    val vouchers: List<Voucher> = emptyList(),
) {
    /**
     * Ties together the analytics of one basket: the cart with split checkout, otherwise the order.
     */
    val correlationReference: Reference get() = cartReference ?: orderReference

    val isEmpty: Boolean get() = items.isEmpty()

    // the toolbar's basket button (common/activity/toolbar ToolbarActionsViewModel) reads the basket as these
    val checkoutId: String get() = id

    /** A placed order is being changed (the basket works on it). */
    val isCurrentOrderEdited: Boolean get() = hasOrder

    val maxTimeToEdit: DateTime? get() = cutoffTime

    val basketAmount: Totals get() = totals

    /** The basket is still short of its minimum order amount: the toolbar shows the minimum. */
    val isMinimumOrderGapVisible: Boolean get() = checkout.remainingAmountToThreshold?.isPositive == true

    val checkoutRules: CheckoutRules
        get() = CheckoutRules(
            CheckoutRules.MinimumCheckout(
                checkout.minimumCheckoutThreshold ?: Money.zero(totals.total.currencyUnit),
                totals.getTaxation(),
            ),
        )

    data class CheckoutRules(val minimumCheckout: MinimumCheckout) {
        data class MinimumCheckout(val threshold: Money, val taxation: Taxation)
    }

    // the checkout check (feature/checkout StartCheckoutIfEligibleUseCaseImpl): the booked slot, null until booked
    val delivery: Delivery get() = Delivery(slot = details.fulfillment)

    data class Delivery(val slot: Fulfillment?)

    /**
     * A voucher applied to the basket and what it takes off the total.
     */
    data class Voucher(
        val id: String,
        val savings: Money,
    )

    /**
     * The basket's booked fulfilment, null until a slot is booked.
     */
    data class Details(
        val fulfillment: Fulfillment?,
    )

    /**
     * One product line. [id] is the retailer's product reference.
     */
    data class Item(
        val id: RetailerProductReference,
        val quantity: Int,
        val alreadyPurchased: Int = 0,
        val alreadyCanceled: Boolean = false,
        val quantityRestrictionGroup: QuantityRestrictionGroup? = null,
    ) {
        val retailerProductReference: RetailerProductReference get() = id
    }

    /**
     * [errors] and [warnings] are the messages that block or qualify checking out; [remainingAmountToThreshold] is
     * what the basket lacks of its [minimumCheckoutThreshold].
     */
    data class Checkout(
        val amount: Money?,
        val vatSummary: TaxationMoney?,
        val errors: List<String>? = null,
        val warnings: List<String>? = null,
        val minimumCheckoutThreshold: Money? = null,
        val remainingAmountToThreshold: Money? = null,
    )

    @Parcelize
    data class Modal(
        val title: String,
        val content: String,
    ) : Parcelable

    /**
     * A deposit taken on the payment card; [externalPaymentMessage] is shown when part is paid
     * with loyalty, until the customer dismisses it.
     */
    data class BufferReservationMessage(
        val modal: Modal,
        val message: String,
        val externalPaymentMessage: String?,
        val externalMessageDismissed: Boolean,
    ) {
        val loyaltyPaymentMessage: String? get() = externalPaymentMessage.takeUnless { externalMessageDismissed }
        val shouldShow: Boolean get() = message.isNotBlank()
    }

    data class TotalMayChange(
        val modal: Modal,
        val message: String,
    )

    /**
     * The notice about taking back old electrical products; the extended text, when there is one,
     * opens from the short one.
     */
    data class ElectronicProductCollection(
        val shortDescription: String,
        val extendedDescription: String?,
        val isShowShort: Boolean = true,
    ) {
        val isExpandable: Boolean get() = !extendedDescription.isNullOrBlank()
    }

    /**
     * Whether the order holds products that need a medical questionnaire, and whether it is done.
     */
    data class MedicalQuestionnaire(
        val isRequired: Boolean = false,
        val isCompleted: Boolean = false,
    )

    /** Paying part of the order with loyalty points: offered ([isEnabled]), and the [discount] taken when applied. */
    data class LoyaltyPayment(
        val isEnabled: Boolean,
        val discount: String?,
        // set while the checkout summary removes the loyalty payment
        val removing: Boolean = false,
    ) {
        val isDiscountRemovable: Boolean get() = !removing
    }
}
