/*
 * Renders a navigation card whose content is a single title, with no icon and no labels.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val titleOnlyCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(title = "The title is all the content"),
        ),
    )
}
