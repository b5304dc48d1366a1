package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

// Preview descriptions of a long and a short length.
private class DescriptionProvider : PreviewParameterProvider<String> {
    /**
     * Five repeats give 120 characters and one gives 24, each ending in a space.
     */
    override val values: Sequence<String>
        get() = sequenceOf(5, 1).map { "Baked eggs with Chorizo ".repeat(it) }
}
