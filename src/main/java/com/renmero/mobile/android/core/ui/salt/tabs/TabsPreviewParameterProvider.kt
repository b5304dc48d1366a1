/*
 * Supplies three tab-title lists for previews: a short typical set, one with a very long middle
 * title, and eleven one-letter titles.
 */
package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class TabsPreviewParameterProvider : PreviewParameterProvider<List<String>> {
    override val values: Sequence<List<String>>
        get() = sequenceOf(
            listOf("Favorites", "Regulars", "Shopping Lists"),
            listOf("Favorites", "Regulars but with an Extremely Long Title", "Shopping Lists"),
            listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"),
        )
}
