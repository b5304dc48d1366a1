package com.renmero.mobile.android.feature.basket.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
        // A null icon stays null; otherwise the drawable id is wrapped in InlineIcon.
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
    // The pair's first value is the text and its second the optional icon id.
    BoxWithText(
        text = pair.first,
        modifier = Modifier
            .padding(SaltTheme.spacing.spacingS0)
            .fillMaxWidth(),
        icon = pair.second,
    )
}
