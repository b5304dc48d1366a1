/*
 * Renders a vertical list of payment method groups for checkout, each as a selectable
 * PaymentOption whose extra content depends on the group's kind, and holds sample groups for
 * Compose previews. PaymentMethodSelector keeps no selection state of its own: the caller passes
 * selectedType and gets taps through onPaymentTypeSelected, so the highlight moves only when the
 * caller feeds the new type back, as the mutable preview does with remembered state. Installments
 * groups show a financing section, PayNow groups pass their data to PayNowOptionView for a details
 * link and an optional save-card checkbox, and any group with an info message gets an info banner.
 * The lazy sample groups are exposed through internal accessor functions so other previews can
 * reuse them.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextSpan
import com.renmero.mobile.android.core.ui.TextWithLinks
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.lib.instalments.R
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentType
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.SavePaymentMethod
import com.renmero.mobile.android.lib.instalments.ui.model.PaymentMethodGroupUI

/**
 * Stateless selector: numberFormatter and selectedType are required, while every callback defaults
 * to a private no-op, so callers may wire only the events they handle.
 */
@Composable
internal fun PaymentMethodSelector(
    modifier: Modifier = Modifier,
    list: List<PaymentMethodGroupUI> = emptyList(),
    showSaveCards: Boolean = false,
    saveCardsChecked: Boolean = false,
    saveCardsText: String? = null,
    onPaymentTypeSelected: (PaymentType) -> Unit = ::ignorePaymentType,
    onInfoClick: () -> Unit = ::ignoreClick,
    onSaveCardsCheckboxChanged: (Boolean) -> Unit = ::ignoreCheckbox,
    onLinkClick: (String) -> Unit = ::ignoreText,
    numberFormatter: NumberFormatter,
    selectedType: PaymentType,
) {
    // The spacing between options comes from the theme's spacedBy arrangement, so each option adds
    // no outer margin of its own.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0)
    ) {
        // Selection is a plain equality test on paymentType, so two groups sharing a type would
        // both show as selected, and a selectedType matching no group leaves none highlighted; an
        // empty list renders an empty column.
        list.forEach { option ->
            PaymentOption(
                label = stringResource(id = option.titleRes),
                icons = option.icons,
                selected = option.paymentType == selectedType,
                onClick = { onPaymentTypeSelected(option.paymentType) },
                content = {
                    Column {
                        // Only the Installments and PayNow kinds add body content; any other kind,
                        // such as the Other groups in the previews, shows just its label, icons
                        // and possible info banner.
                        when (option) {
                            is PaymentMethodGroupUI.Installments -> {
                                // The spacer sits inside the branch so the gap above the financing
                                // section appears only for Installments groups.
                                Spacer(modifier = Modifier.height(height = SaltTheme.spacing.spacingQ0))
                                // The "change" action on the financing section is routed to
                                // onInfoClick, and the section's nullable URL is forwarded to
                                // onLinkClick only when it is non-null, so a missing link is
                                // dropped silently.
                                FinancingOptionsSection(
                                    financingOptions = option.financingOptions,
                                    onChangeFinancingOptionClicked = onInfoClick,
                                    launchUrl = { url -> url?.let(onLinkClick) },
                                    numberFormatter = numberFormatter
                                )
                            }

                            is PaymentMethodGroupUI.PayNow -> {
                                // PayNowOptionView takes the whole PayNow group so it can read
                                // detailsUrl, while the save-card flags come from the selector's
                                // own parameters rather than from the group.
                                PayNowOptionView(
                                    option = option,
                                    saveCardsChecked = saveCardsChecked,
                                    showSaveCards = showSaveCards,
                                    saveCardsText = saveCardsText,
                                    onSaveCardsCheckboxChanged = onSaveCardsCheckboxChanged,
                                    launchUrl = onLinkClick
                                )
                            }

                            else -> {
                                /* no-op */
                            }
                        }
                        // The info banner is drawn after the kind-specific content for every group
                        // kind, with its own spacer so nothing extra appears when infoMessage is
                        // null.
                        option.infoMessage?.let { text ->
                            Spacer(modifier = Modifier.height(height = SaltTheme.spacing.spacingQ0))
                            SaltAlertBanner(
                                text = text,
                                type = SaltAlertBannerType.Info,
                                config = SaltAlertBannerConfig.S,
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Both parts are optional, so with no detailsUrl and showSaveCards false the column is empty and
 * the option shows no body.
 */
@Composable
internal fun PayNowOptionView(
    option: PaymentMethodGroupUI.PayNow,
    saveCardsChecked: Boolean,
    showSaveCards: Boolean = false,
    saveCardsText: String? = null,
    onSaveCardsCheckboxChanged: (Boolean) -> Unit,
    launchUrl: (String) -> Unit,
) {
    Column {
        // The link row and its top spacer appear only when the group has a detailsUrl.
        option.detailsUrl?.let { url ->
            Spacer(modifier = Modifier.height(height = SaltTheme.spacing.spacingQ0))
            // A single link span shows a string resource as its text and opens the group's URL
            // through launchUrl when tapped.
            TextWithLinks(
                textSpans = listOf(TextSpan.Link(
                    stringResource(id = R.string.r),
                    url,
                )),
                style = SaltTheme.typography.bodyText,
                launchUrl = launchUrl
            )
        }
        // The checkbox is drawn only when showSaveCards is true; saveCardsChecked is shown as
        // given, and a toggle only reports the new value through onSaveCardsCheckboxChanged
        // without changing it here.
        if (showSaveCards) {
            SavePaymentMethod(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
                saveCardsChecked = saveCardsChecked,
                saveCardsText = saveCardsText,
                onSaveCardsCheckboxChanged = onSaveCardsCheckboxChanged,
                onLinkClick = launchUrl
            )
        }
    }
}

/**
 * Interactive preview: taps update remembered state, which recomposes the selector with the new
 * selectedType and moves the highlight.
 */
@Preview
@Composable
private fun PaymentOptionSelectorMutablePreview() {
    // Starting from the first group's type means the preview opens with the pay-now option
    // selected.
    var selectedType by remember { mutableStateOf(payNowPrimary.paymentType) }
    PaymentMethodSelector(
        list = listOf(
            payNowPrimary,
            storeCardInstallments,
            cashOnDeliveryOther,
            deferredPaymentOther,
        ),
        showSaveCards = true,
        saveCardsChecked = false,
        saveCardsText = "http://policydetails.com",
        onPaymentTypeSelected = { selectedType = it },
        numberFormatter = NumberFormatterPreview(),
        selectedType = selectedType
    )
}

/**
 * Full pay-now sample with an info message, eight icons and a details link, so every optional part
 * of PayNowOptionView is exercised.
 */
private val payNowPrimary: PaymentMethodGroupUI.PayNow by lazy {
    PaymentMethodGroupUI.PayNow(
        titleRes = R.string.p,
        infoMessage = "You can specify your preferred payment method in the next step",
        icons = listOf(
            PaymentOptionIcon(R.drawable.d),
            PaymentOptionIcon(R.drawable.c),
            PaymentOptionIcon(R.drawable.h),
            PaymentOptionIcon(R.drawable.m),
            PaymentOptionIcon(R.drawable.e),
            PaymentOptionIcon(R.drawable.b),
            PaymentOptionIcon(R.drawable.k),
            PaymentOptionIcon(R.drawable.g),
        ),
        detailsUrl = "http://paymenow.com"
    )
}

/**
 * Minimal pay-now sample with no info message and no details link, covering the case where neither
 * the banner nor the link row is drawn.
 */
private val payNowBare: PaymentMethodGroupUI.PayNow by lazy {
    PaymentMethodGroupUI.PayNow(
        titleRes = R.string.p,
        infoMessage = null,
        icons = listOf(
            PaymentOptionIcon(R.drawable.l),
            PaymentOptionIcon(R.drawable.f),
            PaymentOptionIcon(R.drawable.j),
        ),
        detailsUrl = null
    )
}

/**
 * Holds the same values as payNowPrimary but is a separate instance, exposed through
 * payNowSecondaryOption.
 */
private val payNowSecondary: PaymentMethodGroupUI.PayNow by lazy {
    PaymentMethodGroupUI.PayNow(
        titleRes = R.string.p,
        infoMessage = "You can specify your preferred payment method in the next step",
        icons = listOf(
            PaymentOptionIcon(R.drawable.d),
            PaymentOptionIcon(R.drawable.c),
            PaymentOptionIcon(R.drawable.h),
            PaymentOptionIcon(R.drawable.m),
            PaymentOptionIcon(R.drawable.e),
            PaymentOptionIcon(R.drawable.b),
            PaymentOptionIcon(R.drawable.k),
            PaymentOptionIcon(R.drawable.g),
        ),
        detailsUrl = "http://paymenow.com"
    )
}

/**
 * Installments sample whose financing options list four plans from FinancingPlansRepo and pass the
 * fixed plan again as a separate argument after the list, with a trailing null.
 */
private val storeCardInstallments: PaymentMethodGroupUI.Installments by lazy {
    PaymentMethodGroupUI.Installments(
        titleRes = R.string.q,
        icons = listOf(PaymentOptionIcon(R.drawable.a)),
        financingOptions = FinancingOptions(
            "Demo Store Card",
            PaymentOptionIcon(R.drawable.a),
            "https://cards.example/store-card#flexible-payments",
            listOf(
                FinancingPlansRepo.flexibleOption,
                FinancingPlansRepo.fixedOption,
                FinancingPlansRepo.extendedOption,
                FinancingPlansRepo.customOption,
            ),
            FinancingPlansRepo.fixedOption,
            null
        )
    )
}

/**
 * Other-kind samples carry an explicit paymentType and no icons, so in the selector they render
 * only a label and their info banner.
 */
private val cashOnDeliveryOther: PaymentMethodGroupUI.Other by lazy {
    PaymentMethodGroupUI.Other(
        paymentType = PaymentType.CASH_ON_DELIVERY,
        titleRes = R.string.o,
        infoMessage = "This payment option only accepts cards or BLIK",
        icons = emptyList()
    )
}

private val deferredPaymentOther: PaymentMethodGroupUI.Other by lazy {
    PaymentMethodGroupUI.Other(
        paymentType = PaymentType.B2B_DEFERRED_PAYMENT,
        titleRes = R.string.n,
        infoMessage = "Option for customers with differed payment agreement signed.",
        icons = emptyList()
    )
}

// Declared after the lazy options so their delegates are initialised first.
private val paymentMethodGroups: List<PaymentMethodGroupUI> = listOf(
    payNowPrimary,
    storeCardInstallments,
    cashOnDeliveryOther,
    deferredPaymentOther,
)

// The sample groups for the previews here and in the checkout summary's payment section
internal fun previewPaymentGroups(): List<PaymentMethodGroupUI> = paymentMethodGroups
/**
 * Each accessor returns the lazily built shared instance, so repeated calls give the same object.
 */
internal fun payNowSecondaryOption(): PaymentMethodGroupUI = payNowSecondary
internal fun payNowBareOption(): PaymentMethodGroupUI = payNowBare
internal fun installmentsOption(): PaymentMethodGroupUI = storeCardInstallments
internal fun cashOnDeliveryOption(): PaymentMethodGroupUI = cashOnDeliveryOther
internal fun otherOption(): PaymentMethodGroupUI = deferredPaymentOther

/**
 * Private no-op defaults let PaymentMethodSelector's callback parameters use function references
 * instead of inline lambdas.
 */
private fun ignorePaymentType(type: PaymentType) { /* no-op */ }
private fun ignoreClick() { /* no-op */ }
private fun ignoreCheckbox(checked: Boolean) { /* no-op */ }
private fun ignoreText(text: String) { /* no-op */ }
