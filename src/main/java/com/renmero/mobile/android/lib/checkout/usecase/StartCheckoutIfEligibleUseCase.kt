package com.renmero.mobile.android.lib.checkout.usecase

import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction

interface StartCheckoutIfEligibleUseCase {
    /**
     * A failure here is either an Error subtype or a failed Result. Callers must handle both.
     */
    suspend fun startCheckoutIfEligible(
        shippingGroupType: String,
        isCheckedOut: Boolean,
        checkoutRestrictions: List<CheckoutRestriction>,
    ): Result<StartCheckoutResult>

    /**
     * The check as the basket asks it: whether the checkout group [shippingGroupType] may be checked out (failed
     * payments count unless [ignoreFailedPayments]), as a success or one of the [StartCheckoutResult.Error]s.
     */
    suspend operator fun invoke(
        shippingGroupType: String?,
        ignoreFailedPayments: Boolean,
        checkoutRestrictions: List<CheckoutRestriction>?,
    ): com.renmero.mobile.android.core.util.archcomponents.result.Result<StartCheckoutResult.Success, StartCheckoutResult.Error>

    sealed class StartCheckoutResult {
        sealed class Success : StartCheckoutResult() {
            data object ShowSlotBooking : Success()

            data object ShowCheckoutWalk : Success()
        }

        sealed class Error : StartCheckoutResult() {
            data class FailedPayments(val failedPayments: List<FailedPayment>) : Error()

            data object InvalidSlot : Error()

            data object BasketBelowThreshold : Error()

            /**
             * Holds the throwable for errors outside the named cases above.
             */
            data class Unknown(val throwable: Throwable) : Error()
        }
    }
}
