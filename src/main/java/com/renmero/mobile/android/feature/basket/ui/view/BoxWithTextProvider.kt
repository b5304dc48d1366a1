/*
 * Supplies three text-and-icon pairs, so the BoxWithText preview renders once with an icon, once
 * without one, and once with longer text.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.renmero.mobile.android.core.ui.R

class BoxWithTextProvider : PreviewParameterProvider<Pair<String, Int?>> {

    /**
     * A getter, so each read builds a fresh sequence.
     */
    override val values: Sequence<Pair<String, Int?>>
        get() = sequenceOf(
            "Some arbitrary text with icon" to R.drawable.ic_text_icon,
            "Some arbitrary text without icon" to null,
            "Some arbitrary text without icon that is pretty long" to null,
        )
}
