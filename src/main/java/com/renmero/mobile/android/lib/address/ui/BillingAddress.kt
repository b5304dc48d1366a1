/*
 * Renders a billing address block: a header, then one text row per address line, then an optional
 * full-width button. BillingAddress lays out the box and column and hands each line to
 * renderLineText. renderLineText builds an annotated string from the line: a medium-weight label
 * and a space, then the plain value. The button is drawn only when a click callback is passed, so
 * callers leave out onButtonClick to get a read-only block. Nothing is remembered, so the output
 * depends only on the model passed in.
 */
package com.renmero.mobile.android.lib.address.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressLine
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

@Composable
fun BillingAddress(
    billingAddress: BillingAddressUI,
    onButtonClick: (() -> Unit)? = null,
) {
    SaltBox {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = billingAddress.header,
                modifier = Modifier
                    .fillMaxWidth(),
                style = SaltTheme.typography.textStyle12,
            )
            // The same spacing is used as the button's top padding, which keeps the header gap and
            // the button gap equal.
            Spacer(modifier = Modifier.height(height = SaltTheme.spacing.saltSpacingN0))

            // Lines are drawn in list order; an empty list leaves only the header and, if present,
            // the button.
            billingAddress.billingAddressLines.forEach {
                renderLineText(billingAddressLine = it)
            }
            // The button is only shown when there is an action to run
            if (onButtonClick != null) {
                // buttonLabel is read only here, so without a callback its value has no effect.
                SaltButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = SaltTheme.spacing.saltSpacingN0,
                        ),
                    text = billingAddress.buttonLabel,
                    type = SaltButtonType.PrimaryLight,
                    onClick = onButtonClick,
                )
            }
        }
    }
}

@Composable
private fun renderLineText(billingAddressLine: BillingAddressLine) {
    Text(
        text = buildAnnotatedString {
            // A null label skips both the bold text and its trailing space, so a value-only line
            // starts flush with no leading gap.
            billingAddressLine.label?.apply {
                withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                    // Inside withStyle the receiver is the builder, so this@apply is needed to
                    // reach the label string.
                    append(this@apply)
                }
                // The space is added only after a label; for example, label "NIP:" and value
                // "1234567890" render as "NIP: 1234567890".
                append(" ")
            }
            // A null value appends nothing, so with both fields null the row is an empty text.
            billingAddressLine.value?.apply {
                append(this@apply)
            }
        },
        style = SaltTheme.typography.textStyle7,
    )
}
