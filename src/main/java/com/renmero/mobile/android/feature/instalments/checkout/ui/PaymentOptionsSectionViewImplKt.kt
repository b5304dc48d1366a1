/*
 * Renders the payment options section of an instalments checkout screen with Jetpack Compose.
 * PaymentOptionsSectionComposable shows two selectable rows, cards and financing, each built by
 * PaymentOption. Only the row that matches paymentOptions.selected shows its extra content: the
 * save-card checkbox or FinancingOptionsSection. FinancingOptionsSection shows either a fixed
 * option, with a description and a link, or a calculated option, with the monthly payment, the
 * total, the fees and an interest banner. No state is held here: every click goes out through a
 * callback, and the screen changes only when the caller passes new PaymentOptions.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption.CalculatedFinancingOption
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption.FixedFinancingOption
import com.renmero.mobile.android.core.ui.R as CoreUiR
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextSpan
import com.renmero.mobile.android.core.ui.TextWithLinks
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.lib.instalments.R
import com.renmero.mobile.android.lib.instalments.domain.model.FinancingOptions
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.AdditionalPaymentInfo
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.SavePaymentMethod
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * Emits its Texts and the banner with no container of its own, so the caller's layout stacks them;
 * FinancingOptionsSection places them in a Column. The banner status defaults to Alert.
 */
@Composable
fun CalculatedFinancingOptionView(
    calculatedFinancingOption: CalculatedFinancingOption,
    numberFormatter: NumberFormatter,
    status: AlertBannerStatus = AlertBannerStatus.Alert
) {
    Text(
        text = calculatedFinancingOption.title,
        style = SaltTheme.typography.textStyle3
    )
    // The monthly instalment is formatted with formatPrice and passed as the format argument of
    // the string resource.
    Text(
        modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
        text = stringResource(
            id = R.string.instalments_monthly_payment,
            numberFormatter.formatPrice(calculatedFinancingOption.monthlyInstalment)
        ),
        style = SaltTheme.typography.textStyle12
    )
    // The total amount is appended after its label and a space, in a medium-weight span, so only
    // the number stands out.
    Text(
        modifier = Modifier.padding(top = SaltTheme.spacing.spacingO0),
        text = buildAnnotatedString {
            append(stringResource(id = R.string.instalments_total_amount_label))
            append(" ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                append(numberFormatter.formatPrice(calculatedFinancingOption.totalAmount))
            }
        },
        style = SaltTheme.typography.textStyle7
    )
    // The label is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block below. The same value also feeds the visible text.
    val commissionFeeLabel = stringResource(id = R.string.instalments_commission_fee_label)
    Text(
        modifier = Modifier
            .padding(top = SaltTheme.spacing.spacingO0)
            .semantics {
                // Spoken description built from the formatted fee values and their labels
                contentDescription =
                    calculatedFinancingOption.run {
                        // Each optional fee is spoken only when both its label and its amount are
                        // non-null, otherwise it adds an empty string. The amount is spoken
                        // through formatPercentage, as in the visible text. The trailing
                        // space separates it from the next part.
                        val poolingFeeDescription = poolingFeeLabel?.let { label ->
                            poolingFee?.let { amount ->
                                "$label ${numberFormatter.formatPercentage(amount.toDouble())} "
                            }
                        } ?: ""

                        // Works like the pooling fee part, using productFeeLabel and productFee.
                        val productFeeDescription = productFeeLabel?.let { loanLabel ->
                            productFee?.let { amount ->
                                "$loanLabel ${numberFormatter.formatPercentage(amount.toDouble())} "
                            }
                        } ?: ""

                        // The commission fee is not optional, so this part is always spoken, and
                        // it is formatted as a price rather than a percentage.
                        val commissionFeeDescription =
                            "$commissionFeeLabel ${numberFormatter.formatPrice(commissionFee)}"
                        // With both optional fees null, only the commission part is spoken. With
                        // only a pooling fee of 2, the result is the pooling label,
                        // formatPercentage(2.0), a space and then the commission part.
                        poolingFeeDescription + productFeeDescription + commissionFeeDescription
                    }
            },
        text = buildAnnotatedString {
            // The visible pooling label comes from a string resource, while the spoken one uses
            // poolingFeeLabel on the option. When poolingFee is null, nothing is appended for it.
            calculatedFinancingOption.poolingFee?.let {
                append(stringResource(id = R.string.instalments_pooling_fee_label))
                append(" ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                    append(numberFormatter.formatPercentage(it.toDouble()))
                }
            }
            // A space goes before this part to separate it from a pooling fee. If poolingFee is
            // null, the text then begins with that space.
            calculatedFinancingOption.productFee?.let {
                append(" ")
                append(stringResource(id = R.string.instalments_product_fee_label))
                append(" ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                    append(numberFormatter.formatPercentage(it.toDouble()))
                }
            }
            // The commission fee is always shown, after a separating space, in the same
            // medium-weight style as the other amounts.
            append(" ")
            append(commissionFeeLabel)
            append(" ")
            withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                append(numberFormatter.formatPrice(calculatedFinancingOption.commissionFee))
            }
        },
        style = SaltTheme.typography.textStyle10
    )
    // The interest banner is always shown for a calculated option, and the rate is formatted with
    // formatRate.
    AlertBanner(
        modifier = Modifier
            .padding(top = SaltTheme.spacing.spacingQ0)
            .fillMaxWidth(),
        textStyle = SaltTheme.typography.textStyle7,
        status = status,
        text = stringResource(
            id = R.string.instalments_interest_rate_info,
            numberFormatter.formatRate(calculatedFinancingOption.interestRate)
        )
    )
}

/**
 * Shows the title, then the description followed by the link text. A null url is passed on to
 * TextSpan.Link as it is, and launchUrl receives whatever value the link carries.
 */
@Composable
fun FixedFinancingOptionView(
    fixedFinancingOption: FixedFinancingOption,
    url: String?,
    launchUrl: (String?) -> Unit
) {
    Text(
        text = fixedFinancingOption.title,
        style = SaltTheme.typography.textStyle3
    )
    TextWithLinks(
        textSpans = listOf(
            TextSpan.Simple(fixedFinancingOption.description),
            TextSpan.Link(fixedFinancingOption.linkText, url)
        ),
        style = SaltTheme.typography.textStyle7,
        modifier = Modifier.padding(top = SaltTheme.spacing.spacingO0),
        launchUrl = launchUrl
    )
}

/**
 * Wraps the selected financing option and a button that changes it in one box. The button click is
 * passed straight to onChangeFinancingOptionClicked.
 */
@Composable
public fun FinancingOptionsSection(
    modifier: Modifier = Modifier,
    financingOptions: FinancingOptions,
    onChangeFinancingOptionClicked: () -> Unit,
    launchUrl: (String?) -> Unit,
    numberFormatter: NumberFormatter
) {
    SaltBox(modifier = modifier) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Only the fixed and calculated subtypes produce content here. The linkUrl comes from
            // the enclosing FinancingOptions, not from the option itself.
            when (val option = financingOptions.selectedOption) {
                is FixedFinancingOption -> FixedFinancingOptionView(
                    fixedFinancingOption = option,
                    url = financingOptions.linkUrl,
                    launchUrl = launchUrl
                )
                is CalculatedFinancingOption -> CalculatedFinancingOptionView(
                    calculatedFinancingOption = option,
                    numberFormatter = numberFormatter
                )
            }
            // The change button is shown whichever option is selected, with its own content
            // description separate from its visible text.
            SaltButton(
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingQ0)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.instalments_change_financing_option),
                contentDescription = stringResource(id = R.string.instalments_change_financing_option_content_description),
                onClick = onChangeFinancingOptionClicked,
                type = SaltButtonType.PrimaryLight
            )
        }
    }
}

/**
 * Draws one payment icon inside a bordered, rounded card, using corner radius, border width,
 * background and elevation from core UI resources.
 */
@Composable
private fun PaymentOptionIconCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(size = dimensionResource(id = CoreUiR.dimen.card_corner_radius)),
        backgroundColor = colorResource(id = CoreUiR.color.card_background),
        border = BorderStroke(
            width = dimensionResource(id = CoreUiR.dimen.card_border_width),
            color = SaltTheme.colors.colorD1
        ),
        elevation = dimensionResource(id = CoreUiR.dimen.card_elevation)
    ) {
        Box(
            modifier = Modifier.padding(
                horizontal = SaltTheme.spacing.spacingO0,
                vertical = SaltTheme.spacing.spacingN0
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The contentDescription is null, so screen readers skip the icon; the row label names
            // the option.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null
            )
        }
    }
}

/**
 * Lays out a radio button, a label, a wrapping row of icon cards and optional content with
 * ConstraintLayout. The whole row is one selectable element with the RadioButton role, and its
 * onClick runs the caller's onClick. The selected flag only comes from the caller.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class)
@Composable
fun PaymentOption(
    modifier: Modifier = Modifier,
    label: String,
    icons: List<PaymentOptionIcon>,
    selected: Boolean = false,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    // spacingO0 is used as the gap below the label, and spacingQ0 as the gap between the radio
    // button and the label.
    val itemHorizontalPadding = SaltTheme.spacing.spacingO0
    val itemVerticalPadding = SaltTheme.spacing.spacingQ0
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = true,
                role = Role.RadioButton,
                onClick = onClick
            )
    ) {
        val (radioButton, labelText, iconGroup, contentItem) = createRefs()
        // The whole row is selectable, so the radio button drops the minimum touch target size
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            // onClick is null, so the radio button only shows the selected state, and taps go to
            // the selectable row.
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.constrainAs(radioButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            )
        }

        Text(
            modifier = Modifier.constrainAs(labelText) {
                // Top and bottom are both linked to the radio button, which centres the label on
                // it vertically.
                start.linkTo(radioButton.end, itemVerticalPadding)
                top.linkTo(radioButton.top)
                bottom.linkTo(radioButton.bottom)
            },
            text = label,
            style = SaltTheme.typography.textStyle3
        )

        // Icons wrap onto new lines when they don't fit, with spacingO0 between them in both
        // directions. The row starts under the label, not under the radio button.
        FlowRow(
            modifier = Modifier.constrainAs(iconGroup) {
                start.linkTo(labelText.start)
                top.linkTo(labelText.bottom, itemHorizontalPadding)
            },
            horizontalArrangement = Arrangement
                .spacedBy(SaltTheme.spacing.spacingO0),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingO0)
        ) {
            // Each icon becomes one card. An empty list leaves the FlowRow empty, so any content
            // starts right below the label gap.
            icons.forEach { icon ->
                PaymentOptionIconCard(
                    iconRes = icon.drawableRes
                )
            }
        }

        // Extra content is composed only for the selected option. The save-cards checkbox and the
        // financing section therefore disappear when their option is deselected.
        if (selected && content != null) {
            // The content box starts at the icons' start, which is the label's start, and sits
            // directly under the icon row.
            Box(
                modifier = Modifier.constrainAs(contentItem) {
                    start.linkTo(iconGroup.start)
                    top.linkTo(iconGroup.bottom)
                },
                contentAlignment = Alignment.TopStart
            ) {
                // content is known to be non-null here because of the check above.
                content.invoke()
            }
        }
    }
}

/**
 * Builds the titled list of payment options and an optional info message. A row click only calls
 * onPaymentOptionClicked with that row's Selected value, so the selection changes on screen only
 * after the caller updates paymentOptions.
 */
@Composable
fun PaymentOptionsSectionComposable(
    modifier: Modifier = Modifier,
    paymentOptions: PaymentOptions,
    message: Basket.BufferReservationMessage?,
    onPaymentOptionClicked: (PaymentOptions.Selected) -> Unit,
    onChangeFinancingOptionClicked: () -> Unit,
    onSaveCardsCheckboxChanged: (Boolean) -> Unit,
    launchUrl: (String?) -> Unit,
    showModal: () -> Unit,
    numberFormatter: NumberFormatter
) {
    SaltBox(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.instalments_payment_options_title),
                style = SaltTheme.typography.textStyle12
            )
            // The cards row is selected when paymentOptions.selected is Cards, and its content is
            // the save-card checkbox, which shows paymentOptions.cards.saveCard.
            PaymentOption(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingS0),
                label = stringResource(id = R.string.instalments_payment_option_cards),
                icons = paymentOptions.cards.icons,
                selected = paymentOptions.selected == PaymentOptions.Selected.Cards,
                onClick = { onPaymentOptionClicked.invoke(PaymentOptions.Selected.Cards) }
            ) {
                // saveCardsText is null here. Changes of the checkbox and link taps are passed to
                // the callbacks this composable received.
                SavePaymentMethod(
                    saveCardsChecked = paymentOptions.cards.saveCard,
                    saveCardsText = null,
                    onSaveCardsCheckboxChanged = onSaveCardsCheckboxChanged,
                    onLinkClick = launchUrl
                )
            }
            // The financing row has a single icon, wrapped in a one-item list to fit the icons
            // parameter.
            PaymentOption(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingS0),
                label = stringResource(id = R.string.instalments_payment_option_financing),
                selected = paymentOptions.selected == PaymentOptions.Selected.Financing,
                icons = listOf(paymentOptions.financingOptions.icon),
                onClick = { onPaymentOptionClicked.invoke(PaymentOptions.Selected.Financing) }
            ) {
                // FinancingOptionsSection is composed only while financing is selected, because
                // PaymentOption hides unselected content.
                FinancingOptionsSection(
                    financingOptions = paymentOptions.financingOptions,
                    onChangeFinancingOptionClicked = onChangeFinancingOptionClicked,
                    launchUrl = launchUrl,
                    numberFormatter = numberFormatter
                )
            }

            // The info message appears only when message is non-null. Its title comes from the
            // modal and its body from message.message, and showModal is left to the caller.
            message?.also {
                AdditionalPaymentInfo(
                    modifier = Modifier.padding(top = SaltTheme.spacing.spacingS0),
                    message = message.modal.title,
                    text = it.message,
                    showModal = showModal
                )
            }
        }
    }
}
