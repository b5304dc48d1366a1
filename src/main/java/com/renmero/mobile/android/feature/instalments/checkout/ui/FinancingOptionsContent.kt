package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter

/**
 * Section rendering the financing options.
 *
 * @property options The payment options, whose [PaymentOptions.financingOptions] is forwarded
 * to [FinancingOptionsSection].
 * @property onAction Action callback forwarded to [FinancingOptionsSection]: it changes the plan.
 * @property onFinancingSelect Meant for the financing option the user selects; [FinancingOptionsSection] shows
 * the selected plan only (it is changed through [onAction]), so it is not called.
 * @property formatter Number formatter forwarded to [FinancingOptionsSection].
 */
internal class FinancingOptionsContent(
    private val options: PaymentOptions,
    private val onAction: () -> Unit,
    private val onFinancingSelect: (FinancingOption) -> Unit,
    private val formatter: NumberFormatter,
) {

    @Composable
    fun composeFinancingOptions() {
        // Passes the whole financingOptions object, so the selected plan is read from inside it
        // rather than tracked here. It uses the same spacingQ0 top inset as
        // SavePaymentMethodContent. The callbacks and formatter are forwarded unchanged, so
        // FinancingOptionsSection alone decides when they are invoked. No link launcher is given
        // here, so a fixed plan's link does nothing.
        FinancingOptionsSection(
            modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
            financingOptions = options.financingOptions,
            onChangeFinancingOptionClicked = onAction,
            launchUrl = {},
            numberFormatter = formatter,
        )
    }
}
