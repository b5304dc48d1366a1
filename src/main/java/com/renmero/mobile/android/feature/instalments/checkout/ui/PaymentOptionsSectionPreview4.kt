/*
 * Previews the same "Cards & PayPal" PaymentOption, with the same three icons and text content,
 * but with selected passed as true.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.lib.instalments.R
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon

@Preview
@Composable
private fun Preview4() {
    // Only the selected flag differs from the other options-section preview, so the two previews
    // show the option in both states side by side.
    PaymentOption(
        onClick = { },
        selected = true,
        label = "Cards & PayPal",
        icons = listOf(
            PaymentOptionIcon(
                R.drawable.ic_card_visa
            ),
            PaymentOptionIcon(R.drawable.ic_card_mastercard),
            PaymentOptionIcon(
                R.drawable.ic_paypal
            )
        ),
        content = {
            Text("Content")
        }
    )
}
