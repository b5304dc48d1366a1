/*
 * Compose pieces of the order confirmation: the placed heading, the edit prompt, the delivery
 * details and the payment method. OrderPlaced, EditOrder and OrderDeliveryDetails wrap their
 * content in a SaltBox. PaymentMethod is a bare Column spaced by the theme. None of them holds
 * state: callers pass every value in and get the edit click back through onEditClick.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.checkout.R

// The order confirmation's parts that its first-commit preview holders show (ComposableSingletonsOrderPlacedKt,
// ComposableSingletonsEditOrderKt, ComposableSingletonsOrderDeliveryDetailsKt, ComposableSingletonsPaymentMethodKt).

/** The order's heading: it is placed. */
@Composable
fun OrderPlaced(modifier: Modifier = Modifier) {
    SaltBox(modifier = modifier) {
        Text(text = stringResource(R.string.order_confirmation_header_title), style = SaltTheme.typography.textStyle3)
    }
}

/** Until when the order can be changed ([editUntil]), and the action that changes it. */
@Composable
fun EditOrder(editUntil: String, modifier: Modifier = Modifier, onEditClick: () -> Unit) {
    SaltBox(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)) {
            // editUntil is passed as the string resource's format argument, so the resource
            // decides where it sits in the sentence.
            Text(text = stringResource(R.string.order_confirmation_edit_until, editUntil), style = SaltTheme.typography.bodyText)
            // A secondary button stretched to the box's width; its click goes straight to the
            // caller's onEditClick.
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.order_confirmation_edit_order),
                type = SaltButtonType.Secondary,
                onClick = onEditClick,
            )
        }
    }
}

/** Where and when the order comes, with the notice about its age-restricted products when it holds some. */
@Composable
fun OrderDeliveryDetails(modifier: Modifier = Modifier, details: DeliveryDetailsUiModel, ageRestrictionNotice: String?) {
    SaltBox(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)) {
            // Title and address always show. Subtitle, instructions and the age notice each add a
            // row only when non-null, and rows are spaced by spacingQ0.
            Text(text = details.title, style = SaltTheme.typography.textStyle3)
            Text(text = details.address, style = SaltTheme.typography.bodyText)
            // subtitle is shown through toString, so any CharSequence type is accepted.
            details.subtitle?.let { Text(text = it.toString(), style = SaltTheme.typography.bodyText) }
            details.deliveryInstructions?.let { Text(text = it, style = SaltTheme.typography.bodyText) }
            // The age notice shows as an Info alert banner below the instructions, not as plain
            // text.
            ageRestrictionNotice?.let { SaltAlertBanner(text = it, type = SaltAlertBannerType.Info) }
        }
    }
}

/** How the order is paid: the method's [title] and [subtitle] beside its [icon], the [amount] paid and a [message]. */
@Composable
fun PaymentMethod(
    title: String,
    subtitle: String,
    @DrawableRes icon: Int,
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    amount: String? = null,
    message: String? = null,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)) {
        // label is a string resource id resolved here, unlike title and subtitle, which arrive as
        // ready text.
        Text(text = stringResource(label), style = SaltTheme.typography.textStyle3)
        Row(horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0), verticalAlignment = Alignment.CenterVertically) {
            // With no content description, accessibility services skip the icon and read the title
            // and subtitle beside it.
            Image(painter = painterResource(icon), contentDescription = null)
            Column {
                Text(text = title, style = SaltTheme.typography.bodyText)
                Text(text = subtitle, style = SaltTheme.typography.bodyText)
            }
        }
        // amount and message are optional, and leaving either null drops its row. message shows as
        // an Info alert banner, not plain text.
        amount?.let { Text(text = it, style = SaltTheme.typography.bodyText) }
        message?.let { SaltAlertBanner(text = it, type = SaltAlertBannerType.Info) }
    }
}
