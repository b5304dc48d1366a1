/*
 * Holds one composable lambda that renders ChangeAddressCard with fixed sample text and an empty
 * change handler, so clicking does nothing.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable

internal val changeAddressCardLambda: @Composable () -> Unit = {
    ChangeAddressCard(
        fullAddress = "12 Sample Road, Exampleton, Testshire, EX1 2AB",
        houseName = "Home",
        streetName = "additional Information",
        buttonText = "button text",
        onChangeClick = {},
    )
}
