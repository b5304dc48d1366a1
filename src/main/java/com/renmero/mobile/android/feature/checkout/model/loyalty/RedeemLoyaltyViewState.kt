package com.renmero.mobile.android.feature.checkout.model.loyalty

import com.renmero.mobile.android.core.util.archcomponents.EventState

/**
 * The redeem-loyalty screen: what the points give ([summary], the order's discount), an alert when they cannot be
 * redeemed, the progress towards redeeming when there is one, and [finishEvent] once the points are redeemed.
 */
data class RedeemLoyaltyViewState(
    val summary: CharSequence,
    val orderDiscount: String,
    val alertMessage: String?,
    val isButtonDisabled: Boolean,
    val progress: Progress? = null,
    val finishEvent: EventState<Boolean> = EventState(false),
) {
    data class Progress(val percent: Int, val label: String?)
}
