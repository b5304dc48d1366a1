/*
 * Models the checkout summary screen as a closed set of states: loading, two error cases, and a
 * success case holding the basket view, payment state, terms state and optional billing address.
 * Every update method on the success case returns a new value through data-class copy and never
 * changes the receiver. Each one rebuilds only the chain of objects leading to the field it
 * changes. Callers must replace their stored state with the returned value. Nested parts that are
 * nullable (payment checks, payment groups, payment options, age confirmation) are changed only
 * when present and otherwise stay null.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel

import com.renmero.mobile.android.common.domain.model.WalletInfo
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState
import com.renmero.mobile.android.lib.address.ui.BillingAddressInfo
import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.PaymentCheck

/**
 * Sealed, so a `when` over the state can be exhaustive without an else branch.
 */
sealed class CheckoutSummaryState {

    object Loading : CheckoutSummaryState()

    sealed class Error : CheckoutSummaryState() {

        /**
         * The message is carried as an Int, not as text.
         */
        data class Exception(
            val errorMessage: Int
        ) : Error()

        object NotEligibleForCheckout : Error()
    }

    /**
     * Only this state can be updated; the loading and error states have no methods. The billing
     * address may start as null and is set later through withBillingAddressInfo.
     */
    data class Success(
        val basket: SummaryBasketInfo,
        val paymentState: PaymentState,
        val termsAndConditionsState: TermsAndConditionsState,
        val billingAddressInfo: BillingAddressInfo?
    ) : CheckoutSummaryState() {

        /**
         * Passing null removes the order items from the basket view.
         */
        fun withOrderItems(orderItemsUiModel: OrderItemsUiModel?) =
            copy(
                basket = basket.copy(
                    orderItems = orderItemsUiModel
                )
            )

        /**
         * Rebuilds five levels of copies to flip one loyalty flag; all other discount card data is
         * reused as is.
         */
        fun updateLoyaltyCardRemoving(currentlyRemoving: Boolean) =
            copy(
                basket = basket.copy(
                    discountCardState = basket.discountCardState.copy(
                        loyalty = basket.discountCardState.loyalty.copy(
                            removingFromBasket = currentlyRemoving
                        )
                    )
                )
            )

        /**
         * Maps over every voucher and keeps list order. Each voucher whose id equals voucherId
         * gets the flag, so duplicate ids are all updated. If none match, the result holds the
         * same vouchers in a new list.
         */
        fun updateVoucherRemoving(voucherId: String, currentlyRemoving: Boolean) =
            copy(
                basket = basket.copy(
                    discountCardState = basket.discountCardState.copy(
                        vouchersState = basket.discountCardState.vouchersState.copy(
                            voucherDetails = basket.discountCardState.vouchersState.voucherDetails.map { voucher ->
                                if (voucher.id == voucherId) {
                                    voucher.copy(removingFromBasket = currentlyRemoving)
                                } else {
                                    voucher
                                }
                            }
                        )
                    )
                )
            )

        /**
         * The check is added to redeemed with `+`. If paymentChecks or checksUsedInOrder is null,
         * that field stays null and the check is dropped without any signal. Whether a check
         * already present is added again depends on redeemed's collection type.
         */
        fun addPaymentCheck(paymentCheck: PaymentCheck) =
            copy(
                basket = basket.copy(
                    discountCardState = basket.discountCardState.copy(
                        paymentChecksState = basket.discountCardState.paymentChecksState.copy(
                            paymentChecks = basket.discountCardState.paymentChecksState.paymentChecks?.let { checks ->
                                checks.copy(
                                    checksUsedInOrder = checks.checksUsedInOrder?.let { usedInOrder ->
                                        usedInOrder.copy(redeemed = usedInOrder.redeemed + paymentCheck)
                                    }
                                )
                            }
                        )
                    )
                )
            )

        /**
         * Mirrors addPaymentCheck, using `-` to remove the check by equality. A check that is not
         * in redeemed leaves its contents unchanged. The null parents behave the same way: no
         * change.
         */
        fun removePaymentCheck(check: PaymentCheck) =
            copy(
                basket = basket.copy(
                    discountCardState = basket.discountCardState.copy(
                        paymentChecksState = basket.discountCardState.paymentChecksState.copy(
                            paymentChecks = basket.discountCardState.paymentChecksState.paymentChecks?.let { checks ->
                                checks.copy(
                                    checksUsedInOrder = checks.checksUsedInOrder?.let { usedInOrder ->
                                        usedInOrder.copy(redeemed = usedInOrder.redeemed - check)
                                    }
                                )
                            }
                        )
                    )
                )
            )

        /**
         * If the basket has no age confirmation model, the result still has none and the flag is
         * lost.
         */
        fun withAgeConfirmationChecked(checked: Boolean) =
            copy(
                basket = basket.copy(
                    ageConfirmationUiModel = basket.ageConfirmationUiModel?.withChecked(checked)
                )
            )

        /**
         * Applies the model's withError result. As with the checked update, nothing happens when
         * the model is null.
         */
        fun withAgeConfirmationCleared() =
            copy(
                basket = basket.copy(
                    ageConfirmationUiModel = basket.ageConfirmationUiModel?.withError()
                )
            )

        /**
         * termsAndConditionsState is a val, so the `is` checks smart-cast it and each branch calls
         * its own subtype's copy. None has no accepted flag, so it returns this unchanged.
         */
        fun withTermsAccepted(accepted: Boolean) =
            when (termsAndConditionsState) {
                is TermsAndConditionsState.Extended -> copy(
                    termsAndConditionsState = termsAndConditionsState.copy(accepted = accepted)
                )
                is TermsAndConditionsState.Single -> copy(
                    termsAndConditionsState = termsAndConditionsState.copy(accepted = accepted)
                )
                TermsAndConditionsState.None -> this
            }

        /**
         * Wraps the flag in a new EventState on every call, replacing any earlier one.
         */
        fun withShowEvent(show: Boolean) =
            copy(
                basket = basket.copy(
                    requestSummaryExpandedState = EventState(show)
                )
            )

        /**
         * Swaps in the whole basket, so flags set earlier on the old basket are dropped unless
         * updatedBasket carries them. These include the removing flags, the redeemed checks and
         * age confirmation.
         */
        fun withBasket(updatedBasket: SummaryBasketInfo) =
            copy(basket = updatedBasket)

        fun withBillingAddressInfo(billingAddressInfo: BillingAddressInfo) =
            copy(
                billingAddressInfo = billingAddressInfo
            )

        /**
         * Replaces the entire wallet, including the selected method, the save flag, payment groups
         * and options.
         */
        fun withWalletInfo(walletInfo: WalletInfo) =
            copy(paymentState = paymentState.copy(walletInfo = walletInfo))

        fun withBufferReservationMessage(bufferReservationMessage: Basket.BufferReservationMessage) =
            copy(paymentState = paymentState.copy(bufferReservationMessage = bufferReservationMessage))

        fun withLoyaltyPayment(loyaltyPayment: Basket.LoyaltyPayment) =
            copy(paymentState = paymentState.copy(loyaltyPayment = loyaltyPayment))

        /**
         * loyaltyPayment is copied without a null check, so it is non-null in PaymentState.
         */
        fun updateLoyaltyPaymentRemoving(removing: Boolean) =
            copy(paymentState = paymentState.copy(loyaltyPayment = paymentState.loyaltyPayment.copy(removing = removing)))

        /**
         * Passing null clears the selected payment method.
         */
        fun withPaymentMethod(paymentMethod: PaymentMethod?) =
            copy(
                paymentState = paymentState.copy(
                    walletInfo = paymentState.walletInfo.copy(
                        paymentMethods = paymentState.walletInfo.paymentMethods.copy(
                            selectedPaymentMethod = paymentMethod
                        )
                    )
                )
            )

        fun withSavePaymentMethod(savePaymentMethod: Boolean) =
            copy(
                paymentState = paymentState.copy(
                    walletInfo = paymentState.walletInfo.copy(
                        savePaymentMethod = savePaymentMethod
                    )
                )
            )

        /**
         * When paymentGroups is null it stays null, and the selected type is not stored.
         */
        fun withSelectedPaymentType(
            selected: PaymentType,
        ) = copy(
            paymentState = paymentState.copy(
                walletInfo = paymentState.walletInfo.copy(
                    paymentGroups = paymentState.walletInfo.paymentGroups?.copy(
                        selectedPaymentType = selected,
                    )
                )
            )
        )

        /**
         * When paymentOptions is null it stays null and the selection is discarded.
         */
        fun withSelectedPaymentOption(selected: PaymentOptions.Selected) =
            copy(
                paymentState = paymentState.copy(
                    walletInfo = paymentState.walletInfo.copy(
                        paymentOptions = paymentState.walletInfo.paymentOptions?.copy(
                            selectedPaymentOption = selected
                        )
                    )
                )
            )

        /**
         * Only the selected financing option changes, and only when paymentOptions exists. The
         * list of available options is kept.
         */
        fun withSelectedFinancingOption(selectedFinancingOption: FinancingOption) =
            copy(
                paymentState = paymentState.copy(
                    walletInfo = paymentState.walletInfo.copy(
                        paymentOptions = paymentState.walletInfo.paymentOptions?.let { options ->
                            options.copy(
                                availableFinancingOptions = options.availableFinancingOptions.copy(
                                    selectedFinancingOption = selectedFinancingOption
                                )
                            )
                        }
                    )
                )
            )

        /**
         * Sets saveCard inside the card options, which is separate from the wallet-level
         * savePaymentMethod flag. It is a no-op when paymentOptions is null.
         */
        fun withSaveCard(save: Boolean) =
            copy(
                paymentState = paymentState.copy(
                    walletInfo = paymentState.walletInfo.copy(
                        paymentOptions = paymentState.walletInfo.paymentOptions?.let { options ->
                            options.copy(
                                availableCardOptions = options.availableCardOptions.copy(
                                    saveCard = save
                                )
                            )
                        }
                    )
                )
            )
    }
}
