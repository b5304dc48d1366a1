/*
 * Renders a navigation card with one label under a title; repeat(3) builds a 60-character title
 * ending in a space.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val titleLabelCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(title = "The title goes here ".repeat(3)),
            CardLabel(label = "Some description goes here"),
        ),
    )
}
