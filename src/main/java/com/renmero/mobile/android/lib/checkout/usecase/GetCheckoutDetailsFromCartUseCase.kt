package com.renmero.mobile.android.lib.checkout.usecase

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyAmountFormatter
import com.renmero.mobile.android.lib.checkout.ui.model.CheckoutDetails
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import javax.inject.Inject

// The checkout details the basket screens show of a checkout group or of the basket (declared nowhere, written
// from the basket view model's calls): the estimated total with its taxation, the loyalty points the order earns,
// whether a placed order is being changed, and the booked slot. A checked-out group offers no booked slot to change.

class GetCheckoutDetailsFromCartUseCase @Inject constructor(
    private val moneyFormatter: MoneyPresentationFormatter,
    private val loyaltyAmountFormatter: LoyaltyAmountFormatter,
) {
    operator fun invoke(group: Cart.CheckoutGroup, isEditing: Boolean, isCheckedOut: Boolean): CheckoutDetails =
        CheckoutDetails(
            totalEstimated = moneyFormatter.format(group.totals.total),
            totalEstimatedTaxation = group.totals.getTaxation(),
            loyaltyPoints = group.loyalty?.earnings?.let { loyaltyAmountFormatter.format(it).toString() },
            isEditingOrder = isEditing,
            fulfillment = group.checkout.fulfillment.takeUnless { isCheckedOut },
        )
}

class GetCheckoutDetailsFromBasketUseCase @Inject constructor(
    private val moneyFormatter: MoneyPresentationFormatter,
) {
    operator fun invoke(basket: Basket, isCheckedOut: Boolean): CheckoutDetails =
        CheckoutDetails(
            totalEstimated = moneyFormatter.format(basket.totals.total),
            totalEstimatedTaxation = basket.totals.getTaxation(),
            loyaltyPoints = null,
            isEditingOrder = basket.isCurrentOrderEdited,
            fulfillment = basket.details.fulfillment.takeUnless { isCheckedOut },
        )
}
