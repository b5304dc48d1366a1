/*
 * Renders the payment-method choices at checkout with Compose: a column of saved methods with
 * dividers between them, and a single unsaved option under a heading that shows a warning banner
 * while it is selected. Both paths end in PaymentMethodItem, which makes a full-width row act as a
 * radio button and draws RadioIcon beside a PaymentMethodCard. No selection state is kept here.
 * Callers pass in the selected method and callbacks, and an item counts as selected when it equals
 * that method. The previews keep their own local toggle so the rows can be tapped in tooling.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.ui.BaseBox
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.alert.SaltAlertBanner
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.ui.PaymentMethodCard

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Draws the saved methods in order inside a padded box, with a larger bottom padding (spacingM0
 * instead of spacingS0) when the list is empty. One impression state is shared by every row. Each
 * row's key comes from its index, so the keys follow list positions, not particular methods. An
 * empty list draws only the padded box.
 */
@Composable
internal fun SavedPaymentMethodsView(
    paymentMethods: List<PaymentMethod.Saved>,
    selectedPaymentMethod: PaymentMethod?,
    onPaymentMethodSelected: (PaymentMethod.Saved) -> Unit,
    onPaymentMethodImpression: (PaymentMethod.Saved) -> Unit,
) {
    val impressionState = rememberImpressionState()
    SaltTheme {
        BaseBox(
            modifier = Modifier.padding(
                start = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingS0,
                bottom = if (paymentMethods.isNotEmpty()) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingM0,
            ),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                paymentMethods.forEachIndexed { index, paymentMethod ->
                    val key = remember { "payment-method-$index" }
                    // The selected flag uses equality against selectedPaymentMethod, so a null
                    // selection leaves every row unselected. The impression callback reports the
                    // method at this position when its row is seen.
                    SavedPaymentMethodView(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(R.dimen.h0))
                            .impression(key, impressionState.value) {
                                onPaymentMethodImpression(paymentMethod)
                            },
                        saved = paymentMethod,
                        selected = paymentMethod == selectedPaymentMethod,
                        onSelected = onPaymentMethodSelected,
                    )
                    // Dividers go only between rows. With three methods, indices 0 and 1 get a
                    // divider below them and index 2 does not.
                    if (isNotLast(index, paymentMethods.size)) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(R.dimen.u)),
                            color = SaltTheme.colors.colorD1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the one unsaved option. The callback takes no argument because there is only a single
 * unsaved choice.
 */
@Composable
internal fun UnsavedPaymentMethodView(
    paymentMethod: PaymentMethod.Unsaved,
    selectedPaymentMethod: PaymentMethod?,
    onPaymentMethodSelected: () -> Unit,
) {
    SaltTheme {
        Column(
            modifier = Modifier.padding(
                start = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingS0,
                bottom = SaltTheme.spacing.spacingS0,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.i0),
                style = SaltTheme.typography.textStyle6,
            )
            Spacer(
                modifier = Modifier.height(
                    height = SaltTheme.spacing.spacingS0,
                ),
            )
            BaseBox {
                UnsavedPaymentMethodItem(
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.h0)),
                    paymentMethod = paymentMethod,
                    paymentMethodSelected = selectedPaymentMethod == paymentMethod,
                    onPaymentMethodSelected = onPaymentMethodSelected,
                )
            }

            // The non-closeable warning banner, with its spacer above, is composed only while this
            // unsaved method equals the selection. It disappears as soon as the selection moves
            // elsewhere.
            if (selectedPaymentMethod == paymentMethod) {
                Spacer(
                    modifier = Modifier.height(
                        height = SaltTheme.spacing.spacingS0,
                    ),
                )

                SaltAlertBanner(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(
                        R.string.k0,
                    ),
                    type = SaltAlertBannerType.Warning,
                    config = SaltAlertBannerConfig.M(isCloseable = false),
                )
            }
        }
    }
}

/**
 * Adapts the unsaved method to the shared row. It is never marked expired, always uses a fixed
 * description string, and uses a different image size (B0) from saved rows (i0).
 */
@Composable
private fun UnsavedPaymentMethodItem(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethod.Unsaved,
    paymentMethodSelected: Boolean,
    onPaymentMethodSelected: () -> Unit = {},
) {
    PaymentMethodItem(
        modifier = modifier,
        type = paymentMethod.type,
        description = stringResource(R.string.j0),
        isExpired = false,
        selected = paymentMethodSelected,
        size = dimensionResource(R.dimen.B0),
        onClick = { onPaymentMethodSelected() },
    )
}

/**
 * The whole row is the touch target, and it exposes radio-button semantics for accessibility. The
 * caller's modifier is chained after selectable, so padding and impression tracking passed in sit
 * inside the clickable area rather than around it.
 */
@Composable
private fun PaymentMethodItem(
    modifier: Modifier = Modifier,
    type: PaymentMethod.Type,
    description: String,
    isExpired: Boolean,
    selected: Boolean,
    size: Dp,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = { onClick() },
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the card are laid out left to right and centred vertically.
        RadioIcon(
            isExpired = isExpired,
            selected = selected,
        )

        PaymentMethodCard(
            imageHeight = size,
            paymentType = type,
            paymentDescription = description,
            isExpired = isExpired,
        )
    }
}

/**
 * Picks one of three drawables and pads the icon up to the minimum interactive size. The
 * contentDescription is null because selection state already comes from the row's selectable
 * semantics. For example, isExpired=true with selected=true still gives a0.
 */
@Composable
private fun RadioIcon(
    isExpired: Boolean,
    selected: Boolean,
) {
    Image(
        modifier = Modifier.minimumInteractiveComponentSize(),
        // An expired method shows its own icon regardless of selection
        painter = when {
            isExpired -> painterResource(R.drawable.a0)
            selected -> painterResource(R.drawable.Q)
            else -> painterResource(R.drawable.P)
        },
        contentDescription = null,
    )
}

/**
 * Wraps a saved method in the shared row and passes the same saved instance back when the row is
 * tapped. An expired method stays clickable; isExpired only changes the icon and the card.
 */
@Composable
internal fun SavedPaymentMethodView(
    modifier: Modifier = Modifier,
    saved: PaymentMethod.Saved,
    selected: Boolean,
    onSelected: (PaymentMethod.Saved) -> Unit = {},
) {
    PaymentMethodItem(
        modifier = modifier,
        type = saved.type,
        description = saved.description,
        isExpired = saved.isExpired,
        selected = selected,
        size = dimensionResource(R.dimen.i0),
        onClick = { onSelected(saved) },
    )
}

// The radio icon's previews (PaymentMethodsViewPreview1-3): the base icon is the expired method's
@Composable
internal fun showRadioIcon(isPayNowButtonSelected: Boolean, showRadioBaseIcon: Boolean) =
    RadioIcon(isExpired = showRadioBaseIcon, selected = isPayNowButtonSelected)

/**
 * Returns false only for the final index. For size 3, i=2 gives false and i=0 or i=1 gives true.
 */
private fun isNotLast(i: Int, size: Int): Boolean = i != size - 1

/**
 * Each tap flips the local flag. The clicked method passed to the callback is ignored.
 */
@Preview
@Composable
private fun SavedPaymentMethodPreview() {
    var selected by remember { mutableStateOf(false) }

    SaltTheme {
        SavedPaymentMethodView(
            saved = sampleSavedPaymentMethod(),
            selected = selected,
        ) {
            selected = !selected
        }
    }
}

/**
 * Same toggle as the previous preview, but fed the sample built by
 * sampleExpiredSavedPaymentMethod.
 */
@Preview
@Composable
private fun SavedPaymentMethodExpiredPreview() {
    var selected by remember { mutableStateOf(false) }

    SaltTheme {
        SavedPaymentMethodView(
            saved = sampleExpiredSavedPaymentMethod(),
            selected = selected,
        ) {
            selected = !selected
        }
    }
}

/**
 * Previews the bare item without the heading or the banner of UnsavedPaymentMethodView.
 */
@Preview
@Composable
private fun UnsavedPaymentMethodPreview() {
    var selected by remember { mutableStateOf(false) }

    SaltTheme {
        UnsavedPaymentMethodItem(
            paymentMethod = PaymentMethod.Unsaved,
            paymentMethodSelected = selected,
        ) {
            selected = !selected
        }
    }
}

/**
 * Builds a fixed Saved instance from positional arguments for the previews.
 */
private fun sampleSavedPaymentMethod(): PaymentMethod.Saved = PaymentMethod.Saved(
    PaymentMethodReference("payment-id-visa"),
    "**** 0001 (01/25)",
    PaymentMethod.Type.VISA,
    false,
    false,
    "funding-instrument-id-visa",
)

/**
 * Identical to sampleSavedPaymentMethod except that the fourth argument is true.
 */
private fun sampleExpiredSavedPaymentMethod(): PaymentMethod.Saved = PaymentMethod.Saved(
    PaymentMethodReference("payment-id-visa"),
    "**** 0001 (01/25)",
    PaymentMethod.Type.VISA,
    true,
    false,
    "funding-instrument-id-visa",
)
