/*
 * Renders a payment method as a left-aligned column: the type's icon fitted to a caller-given
 * height, then a description line. When the method is expired, the line gets a localized expired
 * suffix and a distinct color. Both preview composables wrap the card in a Surface with a fixed
 * 48dp icon and pass fields from a saved method, including its own expiry flag. Which branch a
 * preview shows therefore depends only on the data it receives.
 */
package com.renmero.mobile.android.lib.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.Surface
import androidx.compose.material.Text

import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.payment.model.PaymentMethod

@Composable
fun PaymentMethodCard(
    modifier: Modifier = Modifier,
    imageHeight: Dp,
    paymentType: PaymentMethod.Type,
    paymentDescription: String,
    isExpired: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(paymentType.iconRes),
            contentDescription = paymentType.contentDescriptionRes?.let { stringResource(id = it) }.orEmpty(),
            modifier = Modifier.height(imageHeight),
            contentScale = ContentScale.Fit
        )
        // For an expired method, a description such as "•••• 4242" becomes "•••• 4242 - " followed
        // by the localized expired text. Both branches carry the same test tag, so tests find the
        // description either way.
        if (isExpired) {
            Text(
                text = "$paymentDescription - ${stringResource(id = R.string.expired)}",
                modifier = Modifier.testTag(PaymentMethodCardTags.PAYMENT_METHOD_DESCRIPTION),
                color = SaltTheme.colors.colorG1,
                style = SaltTheme.typography.textStyle7
            )
        } else {
            Text(
                text = paymentDescription,
                modifier = Modifier.testTag(PaymentMethodCardTags.PAYMENT_METHOD_DESCRIPTION),
                style = SaltTheme.typography.textStyle7
            )
        }
    }
}

/**
 * Takes its data from a PaymentMethod.Saved, so the expired styling appears only if that method's
 * isExpired is true.
 */
@Composable
internal fun PaymentMethodCardPreview(paymentMethod: PaymentMethod.Saved) {
    Surface {
        PaymentMethodCard(
            imageHeight = 48.dp,
            paymentType = paymentMethod.type,
            paymentDescription = paymentMethod.description,
            isExpired = paymentMethod.isExpired
        )
    }
}

/**
 * Has the same body as the other preview, so it shows the expired styling only when the supplied
 * method is itself expired.
 */
@Composable
internal fun PaymentMethodCardExpiredPreview(paymentMethod: PaymentMethod.Saved) {
    Surface {
        PaymentMethodCard(
            imageHeight = 48.dp,
            paymentType = paymentMethod.type,
            paymentDescription = paymentMethod.description,
            isExpired = paymentMethod.isExpired
        )
    }
}
