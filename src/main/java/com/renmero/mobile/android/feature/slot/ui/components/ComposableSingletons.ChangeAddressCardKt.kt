package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable

/**
 * Sample card with a fixed address and placeholder texts; the button does nothing.
 */
internal val changeAddressCardLambda: @Composable () -> Unit = {
    changeAddressCard(
        address = "12 Sample Road, Exampleton, Testshire, EX1 2AB",
        addressTag = "Home",
        additionalInformation = "additional Information",
        changeAddressButtonText = "button text",
    )
}
