/*
 * Draws a text, with an optional inline icon, inside a SaltBox, both as a composable and as a
 * classic Android view. The view keeps its text in Compose state, so a setText call from view code
 * triggers a recomposition of Content, which wraps the composable in SaltTheme. The preview feeds
 * each pair from BoxWithTextProvider into the same composable.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.renmero.mobile.android.core.ui.InlineIcon
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.StringTextWithIcon
import com.renmero.mobile.android.core.ui.salt.box.SaltBox

@Composable
fun BoxWithText(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
) {
    // The box keeps its plain, unhighlighted look; callers cannot change it.
    SaltBox(modifier = modifier) {
        StringTextWithIcon(
            text = text,
            icon = icon?.let<Int, InlineIcon>(::InlineIcon),
            textStyle = SaltTheme.typography.Body,
        )
    }
}

@Preview
@Composable
private fun BoxWithTextPreviews(
    @PreviewParameter(BoxWithTextProvider::class) pair: Pair<String, Int?>,
) {
    BoxWithText(
        text = pair.first,
        modifier = Modifier
            .padding(SaltTheme.spacing.spacingS0)
            .fillMaxWidth(),
        icon = pair.second,
    )
}

/** The box with its text as a view, for the basket's Epoxy lists (BoxWithTextViewModel_). */
class BoxWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /**
     * Starts empty, so the box shows no text until setText is called.
     */
    private var text by mutableStateOf("")

    fun setText(text: Spannable?) {
        // A null Spannable becomes an empty string, and any styling spans are lost because only
        // the plain string is kept.
        this.text = text?.toString().orEmpty()
    }

    @Composable
    override fun Content() {
        // No icon is passed, so the view form always shows text alone.
        SaltTheme { BoxWithText(text = text, modifier = Modifier.fillMaxWidth()) }
    }
}
