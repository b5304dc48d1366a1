/*
 * Turns a CheckoutOrderConfirmationState into the Epoxy model list for the order confirmation
 * screen. Each state passed to the controller triggers buildModels, which adds sections from top
 * to bottom: title, header, an optional alert, order items, action buttons, order reference,
 * loyalty, delivery, billing, payment, banners and summary. Most sections are followed by a spacer
 * that uses the same dimension resource. User actions go through the mutable callbacks field. The
 * injected Resources supply the strings and dimensions, and the feature flag use case decides the
 * title and the summary style.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view

import android.content.res.Resources
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.domain.PaymentMethodType
import com.renmero.mobile.android.core.common.ui.epoxy.TitleViewModel_
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.DeliveryDetailsViewModel_
import com.renmero.mobile.android.core.ui.LoyaltyCardViewModel_
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.SpaceModel_
import com.renmero.mobile.android.core.ui.composeEpoxyModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItems
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonViewModel_
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.OrderDetailsCardViewModel_
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.confirmation.ui.model.CheckoutOrderConfirmationState
import com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components.OrderSummaryBox
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import com.renmero.mobile.android.lib.address.ui.BillingAddress
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.horizontalBannersModel
import com.renmero.mobile.android.lib.order.ui.view.OrderPaymentCardViewModel_
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import javax.inject.Inject

/**
 * Holds no screen state of its own. Every build reads only the state argument, the injected
 * resources and the feature flags, so the same state always gives the same models for the same
 * flag values.
 */
class OrderConfirmationController @Inject constructor(
    private val resources: Resources,
    private val isFeatureEnabled: IsFeatureEnabledUseCase
) : TypedEpoxyController<CheckoutOrderConfirmationState>() {

    /**
     * Extends HorizontalBannerCallbacks so that one object can handle both the screen actions and
     * the banner events passed to buildHorizontalBannersModel.
     */
    interface Callbacks : HorizontalBannerCallbacks {
        fun onOrderReferenceCopied(orderRefText: String)

        fun onBackToShopClicked()

        fun onEditOrderClicked()

        fun onSummaryClicked()

        fun onOrderItemsExpandedChanged(expanded: Boolean)
    }

    /**
     * The click lambdas read this field when they fire, not when they are built, so setting it
     * after a build still works. While it is null, button, long-click, summary and expand events
     * are dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * Models appear in the order they are added. Each id is a literal that is added at most once
     * per build; the three payment branches share "payment-method-card" because only one branch
     * runs.
     */
    override fun buildModels(state: CheckoutOrderConfirmationState) {
        // The title is added only while SMP_HEADER_REDUCTION_TITLE is off; see buildTitle.
        buildTitle(resources.getString(R.string.order_confirmation_title))
        OrderConfirmationHeaderViewModel_()
            .id("order-confirmation-header")
            .apply { cutOutText(state.headerText) }
            .addTo(this)

        // Adds nothing when the alert text is null.
        buildNotEditableOrderAlert(state.orderNotEditableAlert)

        // Skipped when orderItems is null, and skipped inside buildOrderItemsModel when the item
        // list is empty.
        state.orderItems?.let {
            buildOrderItemsModel(it)
        }

        // This spacer is added even when the order items section is missing, so the buttons keep
        // the same top gap.
        SpaceModel_()
            .id("margin-order-items-and-button")
            .setMargin(0 to resources.getDimension(R.dimen.order_confirmation_spacing))
            .addTo(this)

        // The edit button brings its own spacer, so the gap before "back to shop" appears only
        // when the edit button is shown.
        if (state.showEditOrderButton) {
            val buttonText = resources.getString(R.string.edit_order)
            SaltButtonViewModel_()
                .id("edit-order-button")
                .setButtonType(SaltButtonType.PrimaryLight)
                .setText(buttonText)
                .setWidth(-1)
                .setOnClickListener { callbacks?.onEditOrderClicked() }
                .addTo(this)
            SpaceModel_()
                .id("space-between-buttons")
                .setMargin(0 to resources.getDimension(R.dimen.order_confirmation_spacing))
                .addTo(this)
        }

        // The back-to-shop button is always present and is followed by a spacer.
        val buttonText = resources.getString(R.string.back_to_shop)
        SaltButtonViewModel_()
            .id("back-to-shop-button")
            .setButtonType(SaltButtonType.PrimaryLight)
            .setText(buttonText)
            .setWidth(-1)
            .setOnClickListener { callbacks?.onBackToShopClicked() }
            .addTo(this)

        SpaceModel_()
            .id("space-below-buttons")
            .setMargin(0 to resources.getDimension(R.dimen.order_confirmation_spacing))
            .addTo(this)

        // The reference card is built only when showOrderReference is true, and the reference is
        // converted to text for the formatted string.
        if (state.showOrderReference) {
            buildOrderReferenceCard(state.orderReference.toString())
        }

        // The loyalty card and its spacer depend only on a non-null message.
        state.loyaltyCard.message?.let {
            LoyaltyCardViewModel_().apply {
                id("loyalty-card")
                setLoyaltyMessage(it)
            }.addTo(this)
            SpaceModel_()
                .id("space-below-loyalty")
                .setMargin(0 to resources.getDimension(R.dimen.order_confirmation_spacing))
                .addTo(this)
        }

        // The age restriction flag is passed to the delivery details model and is not shown
        // anywhere else.
        state.deliveryDetails?.let {
            DeliveryDetailsViewModel_()
                .id("delivery-details")
                .setDeliveryDetails(it)
                .setShowAgeRestrictionAlert(state.showAgeRestrictionAlert)
                .addTo(this)
            SpaceModel_()
                .id("space-below-delivery")
                .setMargin(0 to resources.getDimension(R.dimen.order_confirmation_spacing))
                .addTo(this)
        }

        state.billingAddress?.let {
            buildBillingAddressModel(it)
        }

        val paymentMethodType = state.paymentMethodType

        // Builds one payment card for the payment type. Card uses its label as the title and the
        // truncated number as the description, with icon resources from its card type. PayPal uses
        // the account name for both title and description, and Invoice uses its title for both,
        // each with a fixed icon and description resource.
        when (paymentMethodType) {
            is PaymentMethodType.Card -> {
                OrderPaymentCardViewModel_().also { paymentCard ->
                    paymentCard.id("payment-method-card")
                    paymentCard.paymentTitle(paymentMethodType.label)
                    paymentCard.paymentTitleDescription(paymentMethodType.truncatedCardNumber)
                    paymentCard.iconResId(paymentMethodType.cardType.iconRes)
                    paymentCard.iconContentDescription(paymentMethodType.cardType.contentDescriptionRes)

                    // The loyalty banner text and payment are set only when loyaltyPayment is
                    // present, and they are set the same way in every branch.
                    state.loyaltyPayment?.let { loyaltyPayment ->
                        paymentCard.loyaltyPaymentAlertBannerText(loyaltyPayment.alertBannerText)
                        paymentCard.loyaltyPayment(loyaltyPayment.payment)
                    }
                    paymentCard.addTo(this)

                    SpaceModel_()
                        .id("space-below-payment-card")
                        .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
                        .addTo(this)
                }
            }
            is PaymentMethodType.Paypal -> {
                OrderPaymentCardViewModel_().also { paymentCard ->
                    paymentCard.id("payment-method-card")
                    paymentCard.paymentTitle(paymentMethodType.accountName)
                    paymentCard.paymentTitleDescription(paymentMethodType.accountName)
                    paymentCard.iconResId(R.drawable.ic_paypal)
                    paymentCard.iconContentDescription(R.string.paypal)

                    state.loyaltyPayment?.let { loyaltyPayment ->
                        paymentCard.loyaltyPaymentAlertBannerText(loyaltyPayment.alertBannerText)
                        paymentCard.loyaltyPayment(loyaltyPayment.payment)
                    }
                    paymentCard.addTo(this)

                    SpaceModel_()
                        .id("space-below-payment-card")
                        .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
                        .addTo(this)
                }
            }
            is PaymentMethodType.Invoice -> {
                OrderPaymentCardViewModel_().also { paymentCard ->
                    paymentCard.id("payment-method-card")
                    paymentCard.paymentTitle(paymentMethodType.title)
                    paymentCard.paymentTitleDescription(paymentMethodType.title)
                    paymentCard.iconResId(R.drawable.ic_invoice)
                    paymentCard.iconContentDescription(R.string.invoice)

                    state.loyaltyPayment?.let { loyaltyPayment ->
                        paymentCard.loyaltyPaymentAlertBannerText(loyaltyPayment.alertBannerText)
                        paymentCard.loyaltyPayment(loyaltyPayment.payment)
                    }
                    paymentCard.addTo(this)

                    SpaceModel_()
                        .id("space-below-payment-card")
                        .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
                        .addTo(this)
                }
            }
            // An unsaved payment method, or none known, shows no payment card.
            else -> Unit
        }

        // Banners are built only when both the banner state and its banner list are non-null.
        state.horizontalBannerState?.takeIf { it.banners != null }?.let { buildHorizontalBannersModel(it) }

        // Whether to add the summary depends on state.summary, but the widget itself is filled
        // from state.summaryWidgetContent.
        state.summary?.let { buildSummaryModel(state.summaryWidgetContent) }
    }

    /**
     * An empty allItems list adds no model at all, so the screen simply has no items section
     * instead of an empty one.
     */
    private fun buildOrderItemsModel(orderItemsUiModel: OrderItemsUiModel) {
        if (orderItemsUiModel.allItems.isNotEmpty()) {
            composeEpoxyModel(
                id = "order-items-order-confirmation"
            ) {
                SaltTheme {
                    // The expanded state is not kept here. Each change is only forwarded to
                    // onOrderItemsExpandedChanged.
                    OrderItems(
                        modifier = Modifier.padding(
                            bottom = SaltTheme.spacing.spacingO0
                        ),
                        orderItemsUiModel = orderItemsUiModel,
                        onExpandedChange = { expanded ->
                            callbacks?.onOrderItemsExpandedChanged(expanded)
                        }
                    )
                }
            }
        }
    }

    /**
     * Adds nothing while the header-reduction flag is on. Otherwise it adds a TitleViewModel_ with
     * the given text.
     */
    private fun buildTitle(title: String = "Settings") {
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            TitleViewModel_()
                .id("title-Text-View")
                .setTitleText(title)
                .addTo(this)
        }
    }

    /**
     * Adds the compose billing address and a spacer under it as one unit.
     */
    private fun buildBillingAddressModel(billingAddress: BillingAddressUI) {
        composeEpoxyModel(
            id = "billing-address"
        ) {
            SaltTheme {
                BillingAddress(billingAddress = billingAddress)
            }
        }

        SpaceModel_()
            .id("space-below-billing-address")
            .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
            .addTo(this)
    }

    /**
     * Formats the reference once, so the text on the card and the text passed to
     * onOrderReferenceCopied are the same.
     */
    private fun buildOrderReferenceCard(orderReference: String) {
        val orderReferenceText = resources.getString(R.string.order_reference, orderReference)
        OrderDetailsCardViewModel_().also {
            it.id("order-reference-card")
            it.orderRefMessage(orderReferenceText)
            // Returning true marks the long click as handled, so no further long-click handling
            // runs, even when callbacks is null.
            it.longClickListener { _ ->
                callbacks?.onOrderReferenceCopied(orderReferenceText)
                true
            }
        }.addTo(this)

        SpaceModel_()
            .id("space-under-order-reference-card")
            .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
            .addTo(this)
    }

    /**
     * The COMPOSE_SUMMARY_WIDGET flag is read inside the content lambda, so it is checked when
     * that content runs, not when the model is added.
     */
    private fun buildSummaryModel(summary: SummaryWidgetContent) {
        composeEpoxyModel(id = "summary-in-screen-body") {
            SaltTheme {
                OrderSummaryBox(
                    summary = summary,
                    useSummaryComponent = isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET),
                    onViewOrderClicked = { callbacks?.onSummaryClicked() }
                )
            }
        }
        SpaceModel_()
            .id("space-below-summary")
            .setMargin(kotlin.Pair(0, resources.getDimension(R.dimen.order_confirmation_spacing)))
            .addTo(this)
    }

    /**
     * The id includes the hash of the banner list, so a banner list with a different hash gets a
     * new id and Epoxy treats it as a different model. When callbacks is null,
     * HorizontalBannerCallbacks.default handles the banner events.
     */
    private fun buildHorizontalBannersModel(horizontalBannerState: HorizontalBannerState) {
        horizontalBannersModel(
            "horizontal_banner-${horizontalBannerState.banners.hashCode()}",
            horizontalBannerState,
            callbacks ?: HorizontalBannerCallbacks.default,
        )
    }

    /**
     * A null alert returns before any model is added. Any non-null text, even an empty one,
     * produces a banner.
     */
    private fun buildNotEditableOrderAlert(orderNotEditableAlert: String?) {
        if (orderNotEditableAlert == null) {
            return
        }

        composeEpoxyModel(
            id = "order-not-editable-alert"
        ) {
            SaltTheme {
                // Shown with Alert status and the alert icon across the full width, with padding
                // above and below from the theme spacing.
                AlertBanner(
                    modifier = Modifier.fillMaxWidth().padding(
                        top = SaltTheme.spacing.spacingQ0,
                        bottom = SaltTheme.spacing.spacingS0
                    ),
                    text = orderNotEditableAlert,
                    status = AlertBannerStatus.Alert,
                    iconRes = R.drawable.ic_alert
                )
            }
        }
    }
}
