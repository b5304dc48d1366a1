/*
 * Shows an order reference as body-styled text inside a SaltBox, formatted through a checkout
 * string resource.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.checkout.R

@Composable
public fun OrderReference(modifier: Modifier = Modifier, orderReference: String) {
    // The caller's modifier is applied to the SaltBox rather than the Text, so layout changes
    // affect the container.
    SaltBox(modifier = modifier) {
        // The reference is a format argument, so the string resource decides where it appears in
        // the text.
        Text(
            text = stringResource(id = R.string.checkout_order_reference, orderReference),
            style = SaltTheme.typography.Body
        )
    }
}
