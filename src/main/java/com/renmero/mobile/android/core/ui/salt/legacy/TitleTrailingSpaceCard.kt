/*
 * Renders a title-only navigation card whose title repeats a phrase that ends in a space twice,
 * giving 58 characters with a trailing space.
 */
package com.renmero.mobile.android.core.ui.salt.legacy

import androidx.compose.runtime.Composable

val titleTrailingSpaceCard: @Composable () -> Unit = {
    NavigationCardScreen(
        cardContent = CardContent(
            title = CardTitle(title = "The title is all the content ".repeat(2)),
        ),
    )
}
