/*
 * Renders a navigation card with a short title and no icon argument, followed by the same two
 * labels as bookDeliveryCard.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val bookDeliveryNoIconCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(
                title = "Book a delivery"
            ),
            CardLabel(label = "Next Slot"),
            CardLabel(label = "Additional Text"),
        ),
    )
}
