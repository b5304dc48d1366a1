/*
 * Renders the checkout payment block in Compose from a single PaymentState, with every user action
 * forwarded through callbacks. When the state carries payment options, the whole block is handed
 * to PaymentOptionsSection. Otherwise it builds a stacked layout: a header, optional save-method
 * and payment-type controls, informational notes, a loyalty block and the saved-method list with
 * its alert banners. The two private alertBanner overloads give banners the same padding and test
 * tag handling. The extension functions at the end derive sample states from defaultState through
 * data-class copies, and the constants hold the test tags attached to nodes.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.common.domain.model.PaymentMethods
import com.renmero.mobile.android.common.domain.model.WalletInfo
import com.renmero.mobile.android.common.domain.model.defaultPaymentMethods
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.ui.BaseBox
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.checkout.summary.ui.SavePaymentMethodSection
import com.renmero.mobile.android.feature.checkout.ui.AppliedButton
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState
import com.renmero.mobile.android.feature.instalments.checkout.ui.PaymentMethodSelector
import com.renmero.mobile.android.feature.instalments.checkout.ui.SavedPaymentMethodsView
import com.renmero.mobile.android.feature.instalments.checkout.ui.PaymentOptionsSectionViewImpl
import com.renmero.mobile.android.feature.instalments.checkout.ui.UnsavedPaymentMethodView
import com.renmero.mobile.android.feature.instalments.checkout.ui.previewPaymentGroups
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo
import com.renmero.mobile.android.lib.instalments.domain.model.CardsOption
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType
import com.renmero.mobile.android.lib.instalments.ui.AdditionalPaymentInfo
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.model.PaymentGroupsUI
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.core.basket.domain.model.Basket
import fr.monoprix.ocommerce.R

/**
 * Baseline for the preview helpers: payment not expired, no buffer or total-may-change message,
 * loyalty payment disabled with no discount, and wallet info holding defaultPaymentMethods() with
 * its other positional flags false and trailing values null. Each with* helper copies from this
 * value, so a change here reaches every sample state.
 */
private val defaultState: PaymentState = PaymentState(
    isPaymentExpired = false,
    bufferReservationMessage = null,
    totalMayChange = null,
    loyaltyPayment = Basket.LoyaltyPayment(false, null),
    walletInfo = WalletInfo(
        false,
        defaultPaymentMethods(),
        false,
        false,
        null,
        null,
        null,
    ),
)

/**
 * Holds no state of its own: everything shown comes from state, and every callback defaults to a
 * no-op. Callers such as previews can therefore pass only the handlers they need.
 */
@Composable
internal fun PaymentSection(
    state: PaymentState,
    numberFormatter: NumberFormatter,
    onSelectPayment: (reference: PaymentMethodReference) -> Unit = {},
    onSelectUnsavedPayment: () -> Unit = {},
    onAddPaymentMethod: () -> Unit = {},
    onShowDetails: (Basket.Modal) -> Unit = {},
    onTotalMayChangeDetailsClick: (Basket.Modal) -> Unit = {},
    onSavePaymentChanged: (Boolean) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onRedeemLoyaltyPayment: () -> Unit = {},
    onDiscountRemoved: () -> Unit = {},
    onInfoClick: (PaymentMethod.Saved) -> Unit = {},
    onToggle: (PaymentOptions.Selected) -> Unit = {},
    onAddCard: () -> Unit = {},
    onCheckBoxChanged: (Boolean) -> Unit = {},
    onSelectPaymentType: (PaymentType) -> Unit = {},
) {
    BaseBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two branches are exclusive. A non-null paymentOptions replaces every section
            // below, including the header, loyalty block and saved-method list. The toggle lambda
            // forwards only values that cast to PaymentOptions.Selected and drops anything else.
            // The details lambda does nothing when there is no buffer reservation message.
            state.paymentOptions?.let { paymentOptions ->
                PaymentOptionsSectionViewImpl().PaymentOptionsSection(
                    paymentOptions,
                    state.bufferReservationMessage,
                    { (it as? PaymentOptions.Selected)?.let(onToggle) },
                    onAddCard,
                    onCheckBoxChanged,
                    onLinkClick,
                    { state.bufferReservationMessage?.modal?.let { onShowDetails(it) } },
                    numberFormatter,
                )
            } ?: run {
                // Header for the stacked layout only; the options branch above draws its own
                // content.
                Text(
                    text = stringResource(id = R.string.checkout_summary_payment_method_section_header),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SaltTheme.spacing.medium),
                    style = SaltTheme.typography.heading,
                )

                // The save-payment toggle appears only while a payment method is being saved. It
                // receives the wallet's method list and an enabled flag so it can reflect the
                // current wallet.
                if (state.isSavingPaymentMethod) {
                    SavePaymentMethodSection(
                        Modifier.padding(horizontal = SaltTheme.spacing.medium),
                        state.walletInfo.paymentMethods,
                        state.isWalletInfoViewEnabled,
                        onSavePaymentChanged,
                        onLinkClick,
                        SAVE_PAYMENT_METHOD_SECTION_TAG,
                    )
                }

                // Shown only when the wallet has payment groups. It passes the grouped methods
                // plus the currently selected type, and the selected type is changed only through
                // onSelectPaymentType. The trailing Spacer is inside the let block, so no gap is
                // added when there are no groups.
                state.walletInfo.paymentGroups?.let {
                    PaymentMethodSelector(
                        Modifier.padding(horizontal = SaltTheme.spacing.medium),
                        it.groupedMethods,
                        state.isSavingPaymentMethod,
                        state.walletInfo.savePaymentMethod,
                        null,
                        onSelectPaymentType,
                        onAddCard,
                        onSavePaymentChanged,
                        onLinkClick,
                        numberFormatter,
                        it.selectedPaymentType,
                    )
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.medium))
                }

                // The boolean argument is true when more content follows this note: the method
                // list is visible, loyalty is enabled, or a total-may-change note exists. Example:
                // methods hidden, loyalty off and totalMayChange null gives false. Tapping opens
                // the message's own modal.
                state.bufferReservationMessage?.let { message ->
                    AdditionalPaymentInfo(
                        Modifier
                            .padding(horizontal = SaltTheme.spacing.medium)
                            .testTag(BUFFER_RESERVATION_MESSAGE_LAYOUT_TAG),
                        message.modal.title,
                        message.message,
                        !state.isPaymentMethodHidden || state.loyaltyPayment.isEnabled || state.totalMayChange != null,
                        { onShowDetails(message.modal) },
                    )
                }

                // Same flag rule as the buffer note but without the totalMayChange term, since
                // this note is the later of the two. It is drawn without a title, and its modal
                // goes to a separate callback.
                state.totalMayChange?.let { change ->
                    AdditionalPaymentInfo(
                        Modifier
                            .padding(horizontal = SaltTheme.spacing.medium)
                            .testTag(TOTAL_MAY_CHANGE_TAG),
                        null,
                        change.message,
                        !state.isPaymentMethodHidden || state.loyaltyPayment.isEnabled,
                        { onTotalMayChangeDetailsClick(change.modal) },
                    )
                }

                if (state.loyaltyPayment.isEnabled) {
                    // Null when there is no buffer reservation message at all, not only when that
                    // message lacks a loyalty text.
                    val loyaltyPaymentMessage = state.bufferReservationMessage?.loyaltyPaymentMessage
                    // isNullOrEmpty covers both the missing buffer message and an empty loyalty
                    // text, so neither case produces a blank banner.
                    if (!loyaltyPaymentMessage.isNullOrEmpty()) {
                        // Uses the String overload with an Info type; all other banners in this
                        // file keep the Warning default.
                        alertBanner(
                            tag = LOYALTY_PAYMENT_RESERVATION_TAG,
                            message = loyaltyPaymentMessage,
                            type = SaltAlertBannerType.Info,
                        )
                    }

                    // A present discount means points are already applied. It is shown with a
                    // remove action when isDiscountRemovable allows it. Without a discount the
                    // redeem button is offered instead, so exactly one of the two appears while
                    // loyalty is enabled.
                    state.loyaltyPayment.discount?.let { discount ->
                        AppliedButton(
                            Modifier.padding(horizontal = SaltTheme.spacing.medium),
                            discount,
                            state.loyaltyPayment.isDiscountRemovable,
                            onDiscountRemoved,
                        )
                    } ?: run {
                        // Full-width redeem button with the loyalty icon; its tap goes straight to
                        // onRedeemLoyaltyPayment.
                        SaltButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = SaltTheme.spacing.medium)
                                .testTag(REDEEM_PAYMENT_TAG),
                            text = stringResource(id = R.string.checkout_summary_payment_waon_points_button_text),
                            type = SaltButtonType.PrimaryLight,
                            icon = R.drawable.loyalty_16dp,
                            onClick = onRedeemLoyaltyPayment,
                        )
                    }

                    // Sits outside the discount branch, so the gap follows whichever control was
                    // drawn.
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.medium))
                }

                // Hiding payment methods removes all three banners, the saved and unsaved method
                // rows and the add button together.
                if (!state.isPaymentMethodHidden) {
                    // The three banner checks are independent, so several can stack in this fixed
                    // order. The named id argument selects the string-resource overload, so
                    // expiredPaymentMessage is resolved as a resource id.
                    if (state.showNoSavedPayment) {
                        alertBanner(
                            id = NO_SAVED_PAYMENT_TAG,
                            message = state.expiredPaymentMessage,
                        )
                    }

                    if (state.showNoSelectedPayment) {
                        alertBanner(
                            id = NO_SELECTED_PAYMENT_TAG,
                            message = R.string.checkout_summary_no_payment_method_selected,
                        )
                    }

                    if (state.isPaymentExpired) {
                        alertBanner(
                            id = PAYMENT_EXPIRED_TAG,
                            message = R.string.checkout_summary_payment_method_expired,
                        )
                    }

                    // Expired methods cannot be selected.
                    val onPaymentMethodClick = remember(onSelectPayment) {
                        { paymentMethod: PaymentMethod.Saved ->
                            if (!paymentMethod.isExpired) {
                                onSelectPayment(paymentMethod.reference)
                            }
                        }
                    }
                    // remember keyed on the incoming callback builds a new wrapper only when that
                    // callback instance changes. The list therefore receives the same lambda
                    // across recompositions while the handler stays the same. The same applies to
                    // the click wrapper above.
                    val onPaymentMethodInfoClick = remember(onInfoClick) {
                        { paymentMethod: PaymentMethod.Saved ->
                            onInfoClick(paymentMethod)
                        }
                    }
                    // Only validMethods are listed, and the selected method is passed separately
                    // so the list can mark it.
                    SavedPaymentMethodsView(
                        state.paymentMethods.validMethods,
                        state.paymentMethods.selectedPaymentMethod,
                        onPaymentMethodClick,
                        onPaymentMethodInfoClick,
                    )

                    // Both conditions must hold. A temporary method without the saving option, or
                    // the option without a method, shows no unsaved row.
                    if (state.paymentSavingOption && state.paymentMethods.temporaryMethod != null) {
                        UnsavedPaymentMethodView(
                            state.paymentMethods.temporaryMethod,
                            state.paymentMethods.selectedPaymentMethod,
                            onSelectUnsavedPayment,
                        )
                    }

                    // Always present while methods are visible, even when the list is empty, so a
                    // method can still be added.
                    SaltButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SaltTheme.spacing.medium)
                            .testTag(ADD_PAYMENT_METHOD_NAME),
                        text = stringResource(id = R.string.checkout_summary_add_payment_method_button_text),
                        type = SaltButtonType.PrimaryLight,
                        onClick = onAddPaymentMethod,
                    )
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.medium))
                }
            }
        }
    }
}

/**
 * Pads start, end and bottom but not the top, so stacked banners are separated only by each one's
 * bottom spacing. The tag becomes the node's test tag, and type defaults to Warning.
 */
@Composable
private fun alertBanner(
    tag: String,
    message: String,
    type: SaltAlertBannerType = SaltAlertBannerType.Warning,
) {
    val spacing = SaltTheme.spacing.medium
    SaltAlertBanner(
        modifier = Modifier
            .padding(
                start = spacing,
                end = spacing,
                bottom = spacing,
            )
            .testTag(tag),
        text = message,
        type = type,
        config = SaltAlertBannerConfig.M(false),
    )
}

/**
 * Resource-id variant. It resolves the string in composition and delegates to the String overload,
 * passing id through as the test tag.
 */
@Composable
private fun alertBanner(
    id: String,
    @StringRes message: Int,
    type: SaltAlertBannerType = SaltAlertBannerType.Warning,
) {
    alertBanner(
        tag = id,
        message = stringResource(id = message),
        type = type,
    )
}

// Sample states for previews.
internal fun createDefaultState(): PaymentState = defaultState

/**
 * Only sets paymentMethodsLoading on the wallet; every other field of the receiver is kept.
 */
internal fun PaymentState.withLoadingState(): PaymentState =
    copy(walletInfo = walletInfo.copy(paymentMethodsLoading = true))

/**
 * Non-expired Visa sample whose fourth argument is false.
 */
private fun visaPaymentMethod(): PaymentMethod.Saved =
    PaymentMethod.Saved(
        PaymentMethodReference("payment-id-visa"),
        "**** 0001 (01/25)",
        PaymentMethod.Type.VISA,
        false,
        false,
        "funding-instrument-id-visa",
    )

/**
 * Identical to visaPaymentMethod, including reference and funding-instrument id, except that its
 * fourth argument is true.
 */
private fun selectedVisaPaymentMethod(): PaymentMethod.Saved =
    PaymentMethod.Saved(
        PaymentMethodReference("payment-id-visa"),
        "**** 0001 (01/25)",
        PaymentMethod.Type.VISA,
        true,
        false,
        "funding-instrument-id-visa",
    )

/**
 * Fills every part of the buffer message. Its loyalty payment text only shows when loyalty is also
 * enabled, for example combined with withLoyalty, because the banner is read inside the loyalty
 * block.
 */
internal fun PaymentState.withBufferReservationState(): PaymentState =
    copy(
        bufferReservationMessage = Basket.BufferReservationMessage(
            Basket.Modal(
                "5% payment deposit",
                "Para garantizar tu seguridad y en cumplimiento de la Directiva de Pagos Europea (PSD2), la autorizaci\u00f3n provisional de pago que se solicitar\u00e1 a tu banco se ver\u00e1 incrementada en un 25% sobre el importe de tus art\u00edculos de peso variable. Dicha cantidad cubre la posible variaci\u00f3n en los importes de estos art\u00edculos que contiene tu pedido.\nUna vez que recibas tu pedido, procederemos a su cobro por el importe exacto de la compra.",
            ),
            "We need to authorise your payment with a 5% deposit to comply with payment regulations. We'll take payment once your order is delivered",
            "Loyalty payment reservation message",
            false,
        ),
    )

/**
 * One method copied with isExpired = true. Tapping it in the list calls nothing, because the click
 * wrapper ignores expired methods.
 */
internal fun PaymentState.withSavedPaymentState(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentMethods = PaymentMethods(
                listOf(selectedVisaPaymentMethod().copy(isExpired = true)),
                null,
                null,
            ),
        ),
    )

/**
 * Loyalty enabled with no discount, which takes the redeem-button path.
 */
internal fun PaymentState.withLoyalty(): PaymentState =
    copy(loyaltyPayment = Basket.LoyaltyPayment(true, null))

/**
 * Loyalty enabled with a discount label, which takes the applied-discount path instead of the
 * redeem button.
 */
internal fun PaymentState.withWaonLoyaltyPayment(): PaymentState =
    copy(loyaltyPayment = Basket.LoyaltyPayment(true, "Loyalty points (10$)"))

/**
 * Two Visa samples in the list, with visaPaymentMethod() also passed as the third constructor
 * argument.
 */
internal fun PaymentState.withTwoSavedPaymentMethods(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentMethods = PaymentMethods(
                listOf(visaPaymentMethod(), selectedVisaPaymentMethod()),
                null,
                visaPaymentMethod(),
            ),
        ),
    )

/**
 * Same list as withTwoSavedPaymentMethods, but with null as the third argument.
 */
internal fun PaymentState.withSavedPaymentMethodsNoDefault(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentMethods = PaymentMethods(
                listOf(visaPaymentMethod(), selectedVisaPaymentMethod()),
                null,
                null,
            ),
        ),
    )

/**
 * Sets isPaymentExpired, which triggers the expired-method banner, and turns on the wallet's
 * paymentSavingOption in the same copy.
 */
private fun PaymentState.withExpiredPaymentState(): PaymentState =
    copy(
        isPaymentExpired = true,
        walletInfo = walletInfo.copy(paymentSavingOption = true),
    )

/**
 * Gives the wallet preview payment groups with the chosen type selected. This makes the
 * PaymentMethodSelector branch render.
 */
internal fun PaymentState.withSelectedPaymentType(selectedType: PaymentType): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentGroups = PaymentGroupsUI(previewPaymentGroups(), selectedType),
        ),
    )

/**
 * Wallet payment options with Cards selected, three card icons, and a financing offer listing four
 * plans with the fixed plan as its pre-picked plan.
 */
internal fun PaymentState.withCardsPaymentOptions(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentOptions = PaymentOptions(
                PaymentOptions.Selected.Cards,
                CardsOption(
                    listOf(R.drawable.visa, R.drawable.mastercard, R.drawable.paypal_small)
                        .map { PaymentOptionIcon(it) },
                    false,
                    "http://gov.uk",
                ),
                FinancingOptions(
                    "Store Credit Card",
                    PaymentOptionIcon(R.drawable.alcampo_dua),
                    "https://financing.example/store-card#flexible-payments",
                    listOf(
                        FinancingPlansRepo.fixedPlan(),
                        FinancingPlansRepo.shortTermPlan(),
                        FinancingPlansRepo.mediumTermPlan(),
                        FinancingPlansRepo.longTermPlan(),
                    ),
                    FinancingPlansRepo.fixedPlan(),
                    null,
                ),
            ),
        ),
    )

/**
 * Same data as withCardsPaymentOptions except that Financing is the selected option.
 */
internal fun PaymentState.withFinancingPaymentOptions(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentOptions = PaymentOptions(
                PaymentOptions.Selected.Financing,
                CardsOption(
                    listOf(R.drawable.visa, R.drawable.mastercard, R.drawable.paypal_small)
                        .map { PaymentOptionIcon(it) },
                    false,
                    "http://gov.uk",
                ),
                FinancingOptions(
                    "Store Credit Card",
                    PaymentOptionIcon(R.drawable.alcampo_dua),
                    "https://financing.example/store-card#flexible-payments",
                    listOf(
                        FinancingPlansRepo.fixedPlan(),
                        FinancingPlansRepo.shortTermPlan(),
                        FinancingPlansRepo.mediumTermPlan(),
                        FinancingPlansRepo.longTermPlan(),
                    ),
                    FinancingPlansRepo.fixedPlan(),
                    null,
                ),
            ),
        ),
    )

/**
 * Adds a total-may-change note with its modal, which enables the second informational note and
 * changes the buffer note's flag.
 */
internal fun PaymentState.withTotalMayChange(): PaymentState =
    copy(
        totalMayChange = Basket.TotalMayChange(
            Basket.Modal(
                "Order total changes",
                "Your order total can be affected by substitutions or catch weight items. This can sometimes result in an additional charge which will be applied on delivery. In some cases, there may be a reduction in cost and we will automatically refund your payment method with the difference.",
            ),
            "Your order total may change due to any product substitutions",
        ),
    )

/**
 * Sets the temporary method to PaymentMethod.Unsaved. The unsaved row still appears only when
 * paymentSavingOption is also true.
 */
internal fun PaymentState.withUnsavedPaymentMethod(): PaymentState =
    copy(
        walletInfo = walletInfo.copy(
            paymentMethods = paymentMethods.copy(temporaryMethod = PaymentMethod.Unsaved),
        ),
    )

/**
 * Test tags attached with testTag. Anything that finds nodes by these strings depends on the exact
 * values, so renaming a value changes what those lookups match.
 */
private const val LOYALTY_PAYMENT_RESERVATION_TAG = "loyalty-payment-reservation-message-banner"

private const val REDEEM_PAYMENT_TAG = "redeem-payment-button"

private const val BUFFER_RESERVATION_MESSAGE_LAYOUT_TAG = "buffer_reservation_message_layout"

private const val TOTAL_MAY_CHANGE_TAG = "total_may_change_layout"

private const val SAVE_PAYMENT_METHOD_SECTION_TAG = "save_payment_method_control_section_layout"

private const val NO_SAVED_PAYMENT_TAG = "alert-no-saved"

private const val NO_SELECTED_PAYMENT_TAG = "alert-no-selected"

private const val PAYMENT_EXPIRED_TAG = "alert-expired"

/**
 * Despite the NAME suffix, this is used as the test tag of the add-payment-method button.
 */
private const val ADD_PAYMENT_METHOD_NAME = "add-payment-method-button"
