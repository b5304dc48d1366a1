/*
 * Holds seven composable lambdas, each calling one standard-slot helper with fixed sample values:
 * a spacer, message and label text, a time label, a price button, a no-slots text, and grid
 * sections inside a LazyColumn.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Unlike the others, this lambda has a LazyItemScope receiver, so spacer() runs within a lazy list
 * item scope and the lambda can only be invoked from one.
 */
internal val slotsStandardLambda1: @Composable LazyItemScope.() -> Unit = {
    spacer()
}

internal val slotsStandardLambda2: @Composable () -> Unit = {
    messageText("Neque porro quisquam est qui dolorem ipsum quia dolor sit amet, consectetur, adipisci velit...")
}

internal val slotsStandardLambda3: @Composable () -> Unit = {
    labelText(
        text = "Monday",
    )
}

internal val slotsStandardLambda4: @Composable () -> Unit = {
    timeLabel(
        time = "10:00 - 12:00",
        contentDescription = "",
    )
}

internal val slotsStandardLambda5: @Composable () -> Unit = {
    priceButton(
        price = "150 EUR",
        contentDescription = "",
        onClick = {},
    )
}

internal val slotsStandardLambda6: @Composable () -> Unit = {
    noSlotsText()
}

internal val slotsStandardLambda7: @Composable () -> Unit = {
    val sections = sections()

    LazyColumn {
        addGridSections(
            gridSections = sections,
            onStandardSlotSelected = {},
            onSlotDisplayed = {},
        )
    }
}
