package com.renmero.mobile.android.feature.loyaltypayment.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.renmero.mobile.android.core.ui.SaltTheme

/** A label with its value at the row's end (the points sheet's balance, order amount and discount rows). */
@Composable
fun LabelValue(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = SaltTheme.typography.textStyle3,
) {
    Row(modifier = modifier.fillMaxWidth()) {
        Text(text = label, style = SaltTheme.typography.textStyle3, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingS0))
        Text(text = value, style = textStyle)
    }
}

/** One row of the points sheet. */
@Composable
fun WaonPointsRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = SaltTheme.typography.textStyle3,
) = LabelValue(label = label, value = value, modifier = modifier, textStyle = textStyle)
