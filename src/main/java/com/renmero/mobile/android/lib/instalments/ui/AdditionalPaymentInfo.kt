package com.renmero.mobile.android.lib.instalments.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.instalments.R

/**
 * A payment notice (the buffer reservation, the total that may change): its optional heading [message],
 * the notice [text] and a details link that calls [showModal]. [showDivider] draws a divider under it,
 * for when more of the payment section follows.
 */
@Composable
fun AdditionalPaymentInfo(
    modifier: Modifier = Modifier,
    message: String?,
    text: String,
    showDivider: Boolean = false,
    showModal: () -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        message?.let {
            Text(text = it, style = SaltTheme.typography.textStyle3)
        }
        Text(
            modifier = Modifier.padding(top = SaltTheme.spacing.spacingO0),
            text = text,
            style = SaltTheme.typography.bodyText,
        )
        Text(
            modifier = Modifier
                .padding(top = SaltTheme.spacing.spacingO0)
                .clickable(onClick = showModal),
            text = stringResource(id = R.string.instalments_additional_payment_info_details),
            style = SaltTheme.typography.bodyText,
            color = SaltTheme.colors.primary,
            textDecoration = TextDecoration.Underline,
        )
        if (showDivider) {
            Divider(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingS0),
                color = SaltTheme.colors.colorD1,
            )
        }
    }
}
