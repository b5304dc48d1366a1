/*
 * Observes the summary LiveData as Compose state and draws the summary widget once a state exists.
 * The state picks the button label and the widget's visibility. Button, expand and collapse events
 * go to the checkout view model. Each new SummaryState from the LiveData causes a recomposition
 * with the new value.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.SummaryState
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryView
import fr.monoprix.ocommerce.R

internal class SummaryViewContent(
    private val summaryState: LiveData<SummaryState>,
    private val activity: CheckoutSummaryActivity,
) {
    @Composable
    fun renderSummaryScreen() {
        // The observed value is null while the LiveData holds nothing. In that case nothing is
        // drawn, not even the theme wrapper.
        summaryState.observeAsState().value?.let { summary ->
            SaltTheme { renderSummary(summary) }
        }
    }

    @Composable
    private fun renderSummary(state: SummaryState) {
        // Captured once per composition and shared by all three callbacks.
        val checkoutViewModel = activity.checkoutViewModel
        SummaryView(
            summary = state.summaryContent(),
            titleRes = if (state.isExternalPlaceOrder()) {
                R.string.checkout_summary_place_order_button_external
            } else {
                R.string.checkout_order_summary_place_order_button
            },
            buttonType = SaltButtonType.Action,
            visibilityState = state.eventState(),
            onButtonClicked = {
                checkoutViewModel.onPlaceOrderButtonClicked()
            },
            onViewExpanded = { checkoutViewModel.reportSummaryExpanded() },
            onViewCollapsed = { checkoutViewModel.reportSummaryCollapsed() }
        )
    }
}
