/*
 * Renders the full-width checkout button for a group. When the group holds more than one product,
 * the label shows the selected count out of the total; otherwise it shows a plain checkout label.
 * The button is disabled whenever isEnabled is false, and a click goes straight to
 * onCheckoutClicked.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.feature.basket.R

@Composable
internal fun GroupCheckoutButton(
    productsSelectedCount: Int,
    totalProductsCount: Int,
    isEnabled: Boolean,
    onCheckoutClicked: () -> Unit,
) {
    SaltButton(
        modifier = Modifier
            .padding(vertical = SaltTheme.spacing.spacingS0)
            .fillMaxWidth(),
        text =
            if (totalProductsCount > 1) {
                // For example, with totalProductsCount 3 and 2 selected, the numbers 2 and 3 are
                // passed in that order as the format arguments; a total of 1 or 0 uses the plain
                // label instead.
                stringResource(R.string.basket_checkout_selected_count, productsSelectedCount, totalProductsCount)
            } else {
                stringResource(R.string.basket_checkout)
            },
        type = SaltButtonType.Action,
        disabled = !isEnabled,
        onClick = onCheckoutClicked,
    )
}
