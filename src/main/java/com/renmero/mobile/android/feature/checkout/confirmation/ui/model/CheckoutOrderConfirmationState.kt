package com.renmero.mobile.android.feature.checkout.confirmation.ui.model

import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

/**
 * What the order confirmation screen shows of a placed order: the header with the time until which
 * the order can still be changed ([headerText]), or why it can't ([orderNotEditableAlert]), its items,
 * reference, delivery, payment and banners, and its order summary. [itemsLeft] is set when the basket
 * still holds items of other checkout groups.
 */
data class CheckoutOrderConfirmationState(
    val orderReference: OrderReference,
    val summaryWidgetContent: SummaryWidgetContent,
    val headerText: CharSequence? = null,
    val orderNotEditableAlert: String? = null,
    val orderItems: OrderItemsUiModel? = null,
    val showEditOrderButton: Boolean = false,
    val showOrderReference: Boolean = true,
    val loyaltyCard: LoyaltyCard = LoyaltyCard(),
    val deliveryDetails: DeliveryDetailsUiModel? = null,
    val showAgeRestrictionAlert: CharSequence? = null,
    val billingAddress: BillingAddressUI? = null,
    val paymentMethodType: PaymentMethodType? = null,
    val loyaltyPayment: LoyaltyPaymentUi? = null,
    val horizontalBannerState: HorizontalBannerState? = null,
    val itemsLeft: ItemsLeftData? = null,
) {
    /** The order summary shown in the list; the bar at the bottom shows [summaryContent]. */
    val summary: SummaryWidgetContent? get() = summaryWidgetContent

    val summaryContent: SummaryWidgetContent get() = summaryWidgetContent

    /** The loyalty earnings of the order, when there are any to tell. */
    data class LoyaltyCard(val message: CharSequence? = null)

    /** The part of the order paid with loyalty points, and the notice shown with it. */
    data class LoyaltyPaymentUi(val alertBannerText: CharSequence, val payment: CharSequence)
}

/**
 * How many items the basket still holds after the order was placed from one of its checkout groups,
 * and from how many on the count is shown as "[threshold]+".
 */
data class ItemsLeftData(val count: Int, val threshold: Int)
