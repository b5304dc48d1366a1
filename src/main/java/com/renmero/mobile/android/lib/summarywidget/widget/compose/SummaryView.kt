/*
 * Renders an order summary as a modal bottom sheet stacked above a pinned button bar: the bar's
 * show action opens the sheet, and the sheet header's close action hides it. SummaryView owns a
 * sheet state that skips the half-expanded position, passes everything else to
 * SummaryViewComponent, and also opens or closes the sheet from a one-shot visibility event.
 * SummaryViewComponent places the sheet and the bar in a column and moves the shadow between them
 * depending on whether the sheet is fully hidden. The previews render the component with fixed
 * sample data that is built once, on first use.
 */
package com.renmero.mobile.android.lib.summarywidget.widget.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.SubType
import com.renmero.mobile.android.core.common.domain.model.OrderSummaryLine.Type
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetTotalPrice

import kotlinx.coroutines.launch

import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Built by createSampleContent the first time it is read, then reused by both previews.
 */
private val sampleContent by lazy(::createSampleContent)

/**
 * The sheet state is created here, not left to the component's default, so that the LaunchedEffect
 * below acts on the same sheet the component draws. The button label is resolved from titleRes,
 * and the callbacks are passed through unchanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SummaryView(
    summary: SummaryWidgetContent,
    @StringRes titleRes: Int,
    buttonType: SaltButtonType,
    visibilityState: EventState<Boolean> = EventState(initialValue = null),
    buttonIcon: Int? = null,
    isEnabled: Boolean = true,
    weight: Float? = null,
    onButtonClicked: () -> Unit,
    onViewExpanded: () -> Unit,
    onViewCollapsed: () -> Unit,
    onSecondaryClick: () -> Unit = {},
    onSheetChange: (Float) -> Unit = {},
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // With skipHalfExpanded set, show() goes straight to Expanded, so the sheet only settles at
    // Hidden or Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    SummaryViewComponent(
        summary = summary,
        content = content,
        sheetState = sheetState,
        buttonText = stringResource(titleRes),
        buttonIcon = buttonIcon,
        onButtonClicked = onButtonClicked,
        onViewExpanded = onViewExpanded,
        onViewCollapsed = onViewCollapsed,
        onSecondaryClick = onSecondaryClick,
        onSheetChange = onSheetChange,
        onRetry = onRetry,
        isEnabled = isEnabled,
        weight = weight,
        buttonType = buttonType,
    )

    // A consumed event of true opens the sheet, false closes it.
    LaunchedEffect(visibilityState) {
        // A null from consume() leaves the sheet as it is. The effect is keyed on visibilityState,
        // so it runs again only when a different visibilityState is passed in.
        val isVisible = visibilityState.consume() ?: return@LaunchedEffect
        // show() and hide() suspend while the sheet animates, which is why they run inside the
        // effect's coroutine.
        if (isVisible) sheetState.show() else sheetState.hide()
    }
}

/**
 * sheetState has its own default, so the component can be used without SummaryView, as the
 * previews do.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SummaryViewComponent(
    summary: SummaryWidgetContent,
    buttonText: String,
    buttonType: SaltButtonType,
    isEnabled: Boolean = true,
    weight: Float? = null,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    ),
    buttonIcon: Int? = null,
    onButtonClicked: () -> Unit = {},
    onViewExpanded: () -> Unit = {},
    onViewCollapsed: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onSheetChange: (Float) -> Unit = {},
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Click callbacks cannot suspend, so this composition-bound scope launches the suspending
    // show() and hide() calls from them.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The elevation is zero only when the current and target values are both Hidden. While a
        // hide animation is still running, the sheet keeps its shadow until it settles.
        val sheetElevation = if (sheetState.isSheetHidden) {
            SaltTheme.spacing.spacingM0()
        } else {
            ModalBottomSheetDefaults.Elevation
        }

        // weight(1f) gives the sheet layout all the height the button bar does not use, which
        // keeps the bar at the bottom of the column.
        ModalBottomSheetLayout(
            modifier = Modifier
                .weight(1f),
            sheetState = sheetState,
            sheetContent = {
                SummaryWidgetWithHeader(
                    summaryContent = summary,
                ) {
                    // The callback fires before the hide animation starts, because hide() is
                    // launched and does not block.
                    onViewCollapsed()
                    coroutineScope.launch { sheetState.hide() }
                }
            },
            sheetElevation = sheetElevation,
            content = content,
        )

        // This is the reverse of sheetElevation: the bar casts a shadow only while the sheet is
        // fully hidden. Once the sheet starts opening, the shadow moves to the sheet.
        val elevation = if (sheetState.isSheetHidden) ModalBottomSheetDefaults.Elevation else SaltTheme.spacing.spacingM0()
        val topPadding = SaltTheme.spacing.spacingO0()
        Surface(
            elevation = elevation,
        ) {
            // onGloballyPositioned reports the bar's top edge as a window y position whenever its
            // layout is placed. enabled follows isSheetExpanded, so it becomes true as soon as the
            // sheet is heading to Expanded. expanded is always false. onShowClick notifies the
            // caller first, then launches the show animation.
            SummaryButtonLayout(
                modifier = Modifier
                    .padding(top = topPadding)
                    .onGloballyPositioned { coordinates -> onSheetChange(coordinates.positionInWindow().y) },
                totalPrice = summary.totalPrice,
                buttonText = buttonText,
                backgroundColor = colorResource(id = R.color.Z0),
                enabled = sheetState.isSheetExpanded,
                expanded = false,
                iconRes = buttonIcon,
                buttonType = buttonType,
                onShowClick = {
                    onViewExpanded()
                    coroutineScope.launch { sheetState.show() }
                },
                onButtonClick = onButtonClicked,
                onIconClick = onSecondaryClick,
                onTitleClick = onRetry,
            )
        }
    }
}

/**
 * This reads targetValue, so it is true from the moment an expand animation begins, before the
 * sheet arrives.
 */
@OptIn(ExperimentalMaterialApi::class)
private val ModalBottomSheetState.isSheetExpanded: Boolean get() = targetValue == ModalBottomSheetValue.Expanded

/**
 * Both values must be Hidden. For example, while the sheet hides from Expanded, currentValue is
 * Expanded and targetValue is Hidden, so this stays false until the animation ends.
 */
@OptIn(ExperimentalMaterialApi::class)
private val ModalBottomSheetState.isSheetHidden: Boolean
    get() = currentValue == ModalBottomSheetValue.Hidden && targetValue == ModalBottomSheetValue.Hidden

/**
 * Every call returns the same lazily built sample instance.
 */
private fun getPreviewContent() = sampleContent

@Preview
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun SummaryCollapsedPreview() {
    // confirmValueChange rejects HalfExpanded, which backs up skipHalfExpanded, so the sheet only
    // moves between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true,
    )
    // The sheet starts Hidden, so only the button bar and the empty content area are drawn.
    SummaryViewComponent(
        summary = getPreviewContent(),
        onButtonClicked = {},
        buttonText = "Place order",
        sheetState = sheetState,
        buttonType = SaltButtonType.Primary,
    )
}

@Preview
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun SummaryExpandedPreview() {
    // Uses the same sheet setup as the collapsed preview. This one leaves onButtonClicked at its
    // empty default.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true,
    )
    SummaryViewComponent(
        summary = getPreviewContent(),
        buttonText = "Place order",
        sheetState = sheetState,
        buttonType = SaltButtonType.Primary,
    )
}

// Sample data shown by the previews.
private fun createSampleContent() = SummaryWidgetContent(
    totalPrice = SummaryWidgetTotalPrice(
        formattedPrice = "25.00€",
        additionalInfo = "ext vat",
    ),
    primaryLines = listOf(
        OrderSummaryLine(
            label = "3 items",
            note = "inc vat",
            amount = Money.of(CurrencyUnit.EUR, 9.53),
            type = Type.Charge,
            subType = SubType.Items,
        ),
        OrderSummaryLine(
            label = "Carrier bags",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 0.10),
            type = Type.Charge,
            subType = SubType.Bags,
        ),
        OrderSummaryLine(
            label = "Savings",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 2.91),
            type = Type.Saving,
            subType = SubType.Savings,
        ),
        OrderSummaryLine(
            label = "Weekend voucher for 1 GBP.",
            note = null,
            amount = Money.of(CurrencyUnit.EUR, 5.01),
            type = Type.Charge,
            subType = SubType.Vouchers,
        ),
    ),
    paymentSplit = listOf(
        OrderSummaryLine(
            label = "3 items",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 9.53),
            type = Type.Charge,
            subType = SubType.Items,
        ),
        OrderSummaryLine(
            label = "Carrier bags",
            note = "incl. tax",
            amount = Money.of(CurrencyUnit.EUR, 0.10),
            type = Type.Charge,
            subType = SubType.Bags,
        ),
    ),
)
