/*
 * Renders a navigation card with a very long icon title, followed by two labels, passing no alert
 * and no colour.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R

val bookDeliveryCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(
                title = "Book a delivery".repeat(10),
                icon = R.drawable.ic_book_delivery
            ),
            CardLabel(label = "Next Slot"),
            CardLabel(label = "Additional Text"),
        ),
    )
}
