/*
 * Renders the same icon title and two labels as alertCard, but passes a background colour in place
 * of an alert.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.R

val coloredIconCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(
                title = "lorem ipsum dolor sit amet".repeat(2),
                icon = R.drawable.ic_card_title
            ),
            CardLabel(label = "Next Slot"),
            CardLabel(label = "Additional Text"),
        ),
        color = R.color.navigation_card_background
    )
}
