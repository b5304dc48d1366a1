/*
 * Renders a labelled, clickable address field. A small label sits above a full-width SaltBox, and
 * the box's single row holds the address text and a trailing chevron. Taps on the box go to the
 * caller's onClick. The preview builds a sample value from a styled prefix span followed by plain
 * text.
 */
package com.renmero.mobile.android.feature.slot.ui.components.newdesign

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.slot.R

@Composable
internal fun AddressPicker(
    label: String,
    value: AnnotatedString,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier applies to the whole column, including the label.
    Column(modifier) {
        Text(label, style = SaltTheme.typography.textStyle5)
        Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))

        SaltBox(
            Modifier.fillMaxWidth(),
            true,
            onClick = onClick,
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) lets long text shrink so the chevron keeps its
                    // space, without stretching short text, so the chevron sits right after it.
                    // Long addresses are cut to one line with an ellipsis.
                    Text(
                        modifier = Modifier.testTag("address_picker_test_tag").weight(1f, fill = false),
                        text = value,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = SaltTheme.typography.textStyle7
                    )

                    // A null contentDescription means accessibility services skip the chevron.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null
                    )
                }
            }
        )
    }
}

@Preview
@Composable
private fun AddressPickerPreview() {
    AddressPicker(
        label = "Address",
        value = buildAnnotatedString {
            // Only the prefix gets textStyle3's span style, and the rest keeps the Text's
            // textStyle7.
            withStyle(SaltTheme.typography.textStyle3.toSpanStyle()) {
                append("Home - ")
            }
            append("1 Example Road, Exampleton, EX1 1AA, United Kingdom")
        },
        modifier = Modifier.fillMaxWidth(),
        onClick = {}
    )
}
