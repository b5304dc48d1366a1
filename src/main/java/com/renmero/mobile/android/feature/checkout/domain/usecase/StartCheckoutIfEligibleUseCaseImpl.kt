/*
 * Decides whether the basket may go to checkout and which screen comes next: the checkout walk or
 * slot booking on success, a typed error otherwise. invoke runs on the Default dispatcher and
 * checks in a fixed order. It looks first at failed payments when their flag is on, then the
 * threshold of the caller's restrictions. Last comes either the local basket's slot or, with the
 * basket-split flag, a startCheckout call whose returned restrictions and delivery decide. The
 * first check that fails ends the evaluation. startCheckoutIfEligible adapts invoke to
 * kotlin.Result.
 */
package com.renmero.mobile.android.feature.checkout.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.awaitResult
import com.renmero.mobile.android.core.util.archcomponents.result.failure
import com.renmero.mobile.android.core.util.archcomponents.result.success
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase.StartCheckoutResult.Error as StartCheckoutError
import com.renmero.mobile.android.lib.checkout.usecase.StartCheckoutIfEligibleUseCase.StartCheckoutResult.Success as StartCheckoutSuccess
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction
import com.renmero.mobile.core.basket.domain.model.hasInvalidSlot
import com.renmero.mobile.core.basket.domain.model.hasNoRestrictions
import com.renmero.mobile.core.basket.domain.model.isThresholdReached
import kotlinx.coroutines.withContext

class StartCheckoutIfEligibleUseCaseImpl(
    private val checkoutRepository: ICheckoutRepository,
    private val basketManager: BasketManager,
    private val paymentsRepository: PaymentsRepository,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val dispatchers: AppCoroutinesDispatchers,
) : StartCheckoutIfEligibleUseCase {

    override suspend operator fun invoke(
        shippingGroupType: String?,
        ignoreFailedPayments: Boolean,
        checkoutRestrictions: List<CheckoutRestriction>?,
    ) = withContext(dispatchers.Default) {

        // With the flag off, no payments are fetched and an empty success is used, so the
        // failed-payments error cannot occur.
        val failedPaymentsResult = if (isFeatureEnabled(FeatureFlag.FAILED_PAYMENTS_PREVENT_CHECKOUT)) {
            paymentsRepository.getFailedPayments().awaitResult()
        } else {
            success(emptyList())
        }

        // A failure to fetch payments stops checkout as Unknown even when ignoreFailedPayments is
        // true, because that flag is only consulted in the Success branch.
        when (failedPaymentsResult) {
            is Result.Failure ->
                failure(StartCheckoutError.Unknown(failedPaymentsResult.throwable))
            is Result.Success -> {
                when {
                    // ignoreFailedPayments lets the caller continue even though failed payments
                    // exist.
                    failedPaymentsResult.data.isNotEmpty() && !ignoreFailedPayments ->
                        failure(StartCheckoutError.FailedPayments(failedPaymentsResult.data))
                    // Null restrictions skip the threshold check entirely; a non-null list,
                    // including an empty one, goes through isThresholdReached.
                    checkoutRestrictions != null && !checkoutRestrictions.isThresholdReached() ->
                        failure(StartCheckoutError.BasketBelowThreshold)
                    else ->
                        if (!isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT_API)) {
                            // Without the basket-split API, the decision is made from the basket
                            // already held by BasketManager, with no network call.
                            checkBasketForCheckout()
                        } else {
                            isBasketSplitCheckoutEligible(shippingGroupType)
                        }
                }
            }
        }
    }

    // the interface's other form, which nothing calls: the same check, an Error as its success value
    override suspend fun startCheckoutIfEligible(
        shippingGroupType: String,
        isCheckedOut: Boolean,
        checkoutRestrictions: List<CheckoutRestriction>,
    ): kotlin.Result<StartCheckoutIfEligibleUseCase.StartCheckoutResult> =
        when (val result = invoke(shippingGroupType, false, checkoutRestrictions)) {
            is Result.Success -> kotlin.Result.success(result.value)
            is Result.Failure -> kotlin.Result.success(result.error)
        }

    /**
     * requireNotNull throws IllegalArgumentException for a null shippingGroupType. Nothing here
     * catches it, so it escapes invoke instead of becoming a StartCheckoutError.
     */
    private suspend fun isBasketSplitCheckoutEligible(shippingGroupType: String?) =
        when (val apiCheckout = checkoutRepository.startCheckout(requireNotNull(shippingGroupType))) {
            is Result.Success -> {
                // The returned restrictions may be null. In that case each comparison below is
                // false, so only delivery decides: null restrictions with a delivery give
                // ShowCheckoutWalk.
                val restrictions = apiCheckout.data.restrictions
                when {
                    // Order matters: an unreached threshold is reported before an invalid slot,
                    // and both before the consistency check.
                    restrictions?.isThresholdReached() == false -> failure(StartCheckoutError.BasketBelowThreshold)
                    restrictions?.hasInvalidSlot() == true -> failure(StartCheckoutError.InvalidSlot)
                    // Restrictions that are present while the API also returns a delivery are
                    // treated as contradictory and reported as Unknown with an
                    // IllegalStateException.
                    restrictions?.hasNoRestrictions() == false && apiCheckout.data.delivery != null ->
                        failure(
                            StartCheckoutError.Unknown(
                                IllegalStateException("Delivery is not null but canCheckout is false!"),
                            ),
                        )
                    // A non-null delivery leads to the checkout walk; without one the customer is
                    // sent to slot booking.
                    apiCheckout.data.delivery != null -> success(StartCheckoutSuccess.ShowCheckoutWalk)
                    else -> success(StartCheckoutSuccess.ShowSlotBooking)
                }
            }
            is Result.Failure ->
                failure(StartCheckoutError.Unknown(apiCheckout.throwable))
        }

    /**
     * Reads basketManager.basket once, so the decision uses the basket as it is at this moment.
     */
    private fun checkBasketForCheckout(): Result<StartCheckoutSuccess, StartCheckoutError> {
        val basket = basketManager.basket

        return if (basket != null) {
            // This mirrors the API path: a basket whose delivery has a slot goes to the checkout
            // walk, otherwise to slot booking.
            if (basket.delivery.slot != null) {
                success(StartCheckoutSuccess.ShowCheckoutWalk)
            } else {
                success(StartCheckoutSuccess.ShowSlotBooking)
            }
        } else {
            // A missing basket is returned as an Unknown error rather than thrown.
            failure(StartCheckoutError.Unknown(IllegalArgumentException("Basket cannot be null!")))
        }
    }
}
