/*
 * Shows the billing address in SaltTheme. The address shown comes from billingAddressUi, but the
 * action hands info.billingAddress to the checkout view model.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI
import com.renmero.mobile.android.lib.address.ui.BillingAddressInfo
import com.renmero.mobile.android.lib.address.ui.BillingAddress

internal class BillingAddressScreenContent(
    private val billingAddressUi: BillingAddressUI,
    private val activity: CheckoutSummaryActivity,
    private val info: BillingAddressInfo,
) {
    @Composable
    fun renderBillingAddressScreen() {
        SaltTheme { renderBillingAddress() }
    }

    @Composable
    private fun renderBillingAddress() {
        BillingAddress(billingAddressUi) {
            // The lambda reads activity.checkoutViewModel each time it runs. It does not capture
            // the view model when the composable is built.
            activity.checkoutViewModel.showBillingAddressForm(info.billingAddress)
        }
    }
}
