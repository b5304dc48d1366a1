/*
 * Renders a product card's title as a full-width text block that is kept out of keyboard focus and
 * has its own accessibility semantics replaced, with the line count and text style taken from
 * optional UI configs.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow

import com.renmero.mobile.android.lib.product.ui.composables.helpers.resolveDescriptionTextStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductTitleUIModel

/**
 * The caller's modifier comes first in the chain, so the test tag, focus and semantics settings
 * are applied after it.
 */
@Composable
internal fun ProductCardTitle(
    modifier: Modifier = Modifier,
    titleUIModel: ProductTitleUIModel
) {
    // Using clearAndSetSemantics drops the Text's own semantics, including its text, so
    // accessibility services do not read the title from this node. A title longer than the fixed
    // line count ends in an ellipsis.
    Text(
        modifier = modifier
            .testTag("product_card_title")
            .focusable(false)
            .clearAndSetSemantics {
                contentDescription = ""
            }
            .fillMaxWidth(),
        text = titleUIModel.title,
        overflow = TextOverflow.Ellipsis,
        // The configured line count is used as both the upper and lower bound, defaulting to two lines
        maxLines = titleUIModel.uiConfigs?.numberOfLines ?: 2,
        minLines = titleUIModel.uiConfigs?.numberOfLines ?: 2,
        style = resolveDescriptionTextStyle(titleUIModel.uiConfigs?.style)
    )
}
