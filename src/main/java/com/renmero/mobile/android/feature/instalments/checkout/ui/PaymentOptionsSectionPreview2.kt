/*
 * Previews a PaymentOption labelled "Cards & PayPal" with three icons and a plain text line as
 * content, with selected left at its default.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.lib.instalments.R
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptionIcon

@Preview
@Composable
private fun Preview2() {
    // onClick is an empty lambda, so tapping the option in an interactive preview does nothing,
    // and the icons come from the instalments library's drawables.
    PaymentOption(
        onClick = { },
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
