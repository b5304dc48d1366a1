/*
 * Holds four composable lambdas, each rendering one shared slot component with sample data: an
 * error state, an info banner and two address views.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.runtime.Composable

internal val slotsCommonLambda1: @Composable () -> Unit = {
    SlotsErrorState(
        error = "Neque porro quisquam est qui dolorem ipsum quia dolor sit amet, consectetur, adipisci velit...",
        onRetryClick = {},
    )
}

internal val slotsCommonLambda2: @Composable () -> Unit = {
    SlotsInfoBanner()
}

/**
 * This lambda and the next share sampleAddress, and their change clicks do nothing.
 */
internal val slotsCommonLambda3: @Composable () -> Unit = {
    DeliveryAddressSection(
        address = sampleAddress,
        onChangeClick = {},
    )
}

internal val slotsCommonLambda4: @Composable () -> Unit = {
    NoSlotsState(
        address = sampleAddress,
        onChangeClick = {},
    )
}
