/*
 * Renders the payment method list view with preview data and a no-op remove callback, for the
 * ThemePreviews annotation.
 */
package com.renmero.mobile.android.feature.wallet.ui.list

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
private fun WalletPaymentMethodScreenPreview() {
    WalletPaymentMethodListView(
        paymentMethods = previewPaymentMethods(),
        onRemove = {},
    )
}
