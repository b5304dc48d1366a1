/*
 * Renders the checkout summary's payment section inside SaltTheme from a given PaymentState. Each
 * callback of the view-layer PaymentSection is tied to the activity's view model or to activity
 * methods. Single-call callbacks use the small handler classes of this package. Selection and
 * add-card callbacks are inline lambdas that also make accessibility announcements or open the
 * financing-options flow. The top-level PaymentSection function builds a new
 * PaymentSectionComposable on each composition and invokes it right away.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState
import com.renmero.mobile.android.feature.checkout.ui.summary.view.PaymentSection
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions

import fr.monoprix.ocommerce.R

/**
 * Holds only the state and activity it is given. Every read of the view model, number formatter
 * and binding goes through the activity at the time a callback runs.
 */
private class PaymentSectionComposable(
    private val state: PaymentState,
    private val activity: CheckoutSummaryActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SaltTheme {
            // This call resolves to the imported view PaymentSection, not the same-named function
            // at the end of this file, because only the former takes these named parameters. Both
            // selection lambdas update the view model first and then announce on the payment
            // section view. The unsaved-payment lambda joins the selection message and the warning
            // with ". ".
            PaymentSection(
                state = state,
                numberFormatter = activity.numberFormatter,
                onSelectPayment = { referenceId ->
                    activity.viewModel.selectPaymentMethodById(referenceId)
                    activity.binding.content.paymentSection.announceForAccessibility(
                        activity.getString(R.string.payment_method_selected_content_description),
                    )
                },
                onSelectUnsavedPayment = {
                    activity.viewModel.selectUnsavedPayment()
                    activity.binding.content.paymentSection.announceForAccessibility(
                        "${activity.getString(R.string.payment_method_selected_content_description)}. ${activity.getString(
                            R.string.nspc_payment_warning,
                        )}",
                    )
                },
                onAddPaymentMethod = AddPaymentMethodClickHandler(activity.viewModel),
                onShowDetails = { modal ->
                    activity.onShowReservationDialog(modal, false)
                },
                onTotalMayChangeDetailsClick = { modal ->
                    activity.viewModel.showTotalMayChange(modal)
                },
                onSavePaymentChanged = SavePaymentMethodChangedHandler(
                    activity.viewModel,
                ),
                onLinkClick = TermsAndConditionsWebPageHandler(activity),
                onRedeemLoyaltyPayment = LoyaltyPaymentClickHandler(activity.viewModel),
                onDiscountRemoved = RemoveLoyaltyPaymentClickHandler(activity.viewModel),
                onInfoClick = AddVisiblePaymentMethodHandler(activity.viewModel),
                onToggle = PaymentOptionClickedHandler(activity.viewModel),
                onAddCard = {
                    with(activity.viewModel) {
                        // When paymentOptions is null, tapping add card does nothing. Otherwise
                        // the financing-options flow opens with the current options and the
                        // current selection preselected.
                        paymentOptions?.let { paymentOptions ->
                            activity.showFinancingOptions(
                                context = activity,
                                options = paymentOptions.details.options,
                                preSelectedOption = paymentOptions.details.selectedOption,
                            ) { result ->
                                if (result is ShowFinancingOptions.Result.Confirmed) {
                                    // Only a Confirmed result applies the chosen option; every
                                    // other result is ignored here.
                                    selectFinancingOption(result.option)
                                }
                            }
                        }
                    }
                },
                onCheckBoxChanged = SaveCardsCheckboxHandler(
                    activity.viewModel,
                ),
                onSelectPaymentType = PaymentGroupClickedHandler(
                    activity.viewModel,
                ),
            )
        }
    }
}

/** The payment section as the checkout summary shows it (CheckoutSummaryActivity.showPaymentSection). */
@Composable
internal fun PaymentSection(state: PaymentState, activity: CheckoutSummaryActivity) =
    PaymentSectionComposable(state, activity).invoke()
