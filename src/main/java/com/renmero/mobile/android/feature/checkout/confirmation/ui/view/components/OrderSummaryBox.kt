/*
 * Shows an order summary panel that expands and collapses above a total-price button on checkout
 * confirmation. OrderSummaryBox holds the one expansion flag and passes it, with a setter
 * callback, to one of two stateless layouts. Each layout shows its panel only while the flag is
 * true. The panel's hide or header action collapses it, the button's show action expands it, and
 * the button's main action goes to the caller's view-order callback.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.BaseBox
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.summarywidget.R
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryButtonLayout
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryWidgetWithHeader
import com.renmero.mobile.android.lib.summarywidget.widget.compose.orderSummaryButton

/**
 * Picks one of two layouts with the same state contract; false keeps the OrderSummarySheet and
 * orderSummaryButton pair.
 */
@Composable
fun OrderSummaryBox(
    summary: SummaryWidgetContent,
    useSummaryComponent: Boolean = false,
    onViewOrderClicked: () -> Unit,
) {
    // Declared above the branch so both layouts share one flag; plain remember keeps it across
    // recompositions but resets it to collapsed when this composable leaves composition or the
    // activity is recreated.
    var isExpanded by remember { mutableStateOf(false) }

    if (useSummaryComponent) {
        SummaryComponent(
            summary = summary,
            expanded = isExpanded,
            onViewOrderClicked = onViewOrderClicked,
            onExpand = { isExpanded = it },
        )
    } else {
        OrderSummaryComponent(
            summary = summary,
            expanded = isExpanded,
            onViewOrderClicked = onViewOrderClicked,
            onExpand = { isExpanded = it },
        )
    }
}

@Composable
private fun OrderSummaryComponent(
    summary: SummaryWidgetContent,
    expanded: Boolean,
    onViewOrderClicked: () -> Unit,
    onExpand: (Boolean) -> Unit,
) {
    BaseBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sheet animates in and out as the flag changes; its hide action calls
            // onExpand(false), which sets isExpanded and triggers the recomposition that hides it.
            AnimatedVisibility(expanded) {
                OrderSummarySheet(
                    summaryContent = summary,
                    onHideClick = { onExpand(false) },
                )
            }
            // The expansion flag is passed as enabled while buttonEnabled stays false; onShowClick
            // sets the flag to true, and onButtonClick goes straight to the caller without
            // touching the flag.
            orderSummaryButton(
                totalPrice = summary.totalPrice,
                buttonEnabled = false,
                buttonText = stringResource(R.string.summary_button_label),
                type = SaltButtonType.PrimaryLight,
                enabled = expanded,
                onShowClick = { onExpand(true) },
                onButtonClick = onViewOrderClicked,
            )
        }
    }
}

@Composable
private fun SummaryComponent(
    summary: SummaryWidgetContent,
    expanded: Boolean,
    onViewOrderClicked: () -> Unit,
    onExpand: (Boolean) -> Unit,
) {
    BaseBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AnimatedVisibility(expanded) {
                // In this layout, a header click collapses the panel, taking the place of the
                // sheet's hide action.
                SummaryWidgetWithHeader(
                    summaryContent = summary,
                    onHeaderClick = { onExpand(false) },
                )
            }

            // Takes the same inputs as orderSummaryButton under other parameter names, with the
            // flag passed as expanded.
            SummaryButtonLayout(
                totalPrice = summary.totalPrice,
                enabled = false,
                buttonText = stringResource(R.string.summary_button_label),
                buttonType = SaltButtonType.PrimaryLight,
                expanded = expanded,
                onShowClick = { onExpand(true) },
                onButtonClick = onViewOrderClicked,
            )
        }
    }
}

@Composable
private fun OrderSummaryComponentExpandedPreview(summary: SummaryWidgetContent) {
    // With a no-op onExpand, clicks never change the state, so each preview stays fixed in the
    // state it passes.
    OrderSummaryComponent(
        summary = summary,
        expanded = true,
        onViewOrderClicked = {},
        onExpand = {},
    )
}

@Composable
private fun OrderSummaryComponentPreview(summary: SummaryWidgetContent) {
    OrderSummaryComponent(
        summary = summary,
        expanded = false,
        onViewOrderClicked = {},
        onExpand = {},
    )
}

@Composable
private fun OrderSummaryGeneralPreview(summary: SummaryWidgetContent) {
    // Relies on the default false, so this shows the sheet-and-button layout, starting collapsed.
    OrderSummaryBox(
        summary = summary,
        onViewOrderClicked = {},
    )
}
