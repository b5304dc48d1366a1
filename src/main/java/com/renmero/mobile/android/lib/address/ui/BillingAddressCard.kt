/*
 * Draws a BillingAddressUI as a collapsible Compose card. The caller owns the expanded flag and
 * changes it in onExpandedChange. The card only reads the flag, so a tap shows nothing new unless
 * the caller updates that state. Each line shows its optional label in medium weight, followed by
 * its value.
 */
package com.renmero.mobile.android.lib.address.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.lib.address.R
import com.renmero.mobile.android.lib.address.domain.model.BillingAddressUI

/**
 * The header row toggles the card; the address lines show only while it is expanded.
 */
@Composable
fun BillingAddressCard(
    billingAddress: BillingAddressUI,
    expanded: Boolean,
    onExpandedChange: () -> Unit,
) {
    SaltBox {
        Column {
            // The whole header row is the tap target, not just the chevron.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onExpandedChange),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the header all the width the chevron leaves, which pushes the
                // chevron to the row's end.
                Text(
                    text = billingAddress.header,
                    modifier = Modifier.weight(1f),
                    style = SaltTheme.typography.textStyle12,
                )
                // The chevron has no content description. It turns 180 degrees while the card is
                // expanded.
                Image(
                    painter = painterResource(R.drawable.ic_collapsible_chevron),
                    contentDescription = null,
                    modifier = Modifier.rotate(if (expanded) 180f else 0f),
                )
            }
            if (expanded) {
                // Separates the header row from the first address line.
                Spacer(modifier = Modifier.height(SaltTheme.spacing.saltSpacingN0))
                // One Text is drawn per line, in list order.
                billingAddress.billingAddressLines.forEach { line ->
                    Text(
                        text = buildAnnotatedString {
                            // A label is followed by one space before the value. An unlabelled
                            // line, such as the missing-address line, starts directly with its
                            // value.
                            line.label?.let {
                                withStyle(SpanStyle(fontWeight = FontWeight.Medium)) { append(it) }
                                append(" ")
                            }
                            // A null value appends nothing. A line with neither label nor value
                            // becomes an empty text that still takes its top padding.
                            line.value?.let { append(it) }
                        },
                        modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
                        style = SaltTheme.typography.textStyle7,
                    )
                }
            }
        }
    }
}
