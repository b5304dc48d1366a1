/*
 * Lays out the content of a basket with a single regular group. It shows a title fixed at 1 of 1,
 * without numbers or an expand arrow and with no vertical offset. Below that comes an optional
 * full-width body text, whose spoken form can differ from what is shown.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupTitle
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI

@Composable
internal fun singleGroupContent(
    contentDescription: CharSequence?,
    group: BasketSplitGroupUI.Regular,
) {
    val verticalArrangementTop = Arrangement.Top
    val horizontalAlignmentStart = Alignment.Start
    Column(
        verticalArrangement = verticalArrangementTop,
        horizontalAlignment = horizontalAlignmentStart,
    ) {
        val title = group.title
        val productsNumber = group.itemsCount
        // Both indices are hard-coded to 1 and the title is shown expanded with no arrow, so this
        // title offers nothing to click.
        GroupTitle(
            groupDisplayName = title,
            firstIndex = 1,
            secondIndex = 1,
            numberOfArticles = productsNumber,
            modifier = Modifier.padding(
                bottom = SaltTheme.spacing.spacingT0,
            ),
            shouldShowNumbersInTitle = false,
            isExpanded = true,
            shouldShowExpandArrow = false,
            yOffsetDp = 0.dp,
        )
        // A null or zero-length description skips the whole Text, so the column then holds only
        // the title.
        if (!contentDescription.isNullOrEmpty()) {
            // The visible text is always the plain toString of the description, even when it
            // carries a separate pronounced form.
            val text = contentDescription.toString()
            val style = SaltTheme.typography.bodyRegular
            // Screen readers get the alternate pronunciation when one is provided.
            val semanticsModifier = if (contentDescription is AlternatePronunciationString) {
                Modifier.semantics {
                    // This overrides what screen readers announce with asPronounced, while the
                    // screen keeps showing the text from toString.
                    this.contentDescription = contentDescription.asPronounced.toString()
                }
            } else {
                Modifier
            }
            // For a plain CharSequence, semanticsModifier is the empty Modifier, so then adds
            // nothing and the text keeps its default semantics.
            Text(
                text = text,
                modifier = Modifier
                    .then(semanticsModifier)
                    .fillMaxWidth(),
                style = style,
            )
        }
    }
}
