/*
 * Renders a navigation card whose content is only a title set to an empty string, with no labels.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val emptyTitleCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(title = ""),
        ),
    )
}
