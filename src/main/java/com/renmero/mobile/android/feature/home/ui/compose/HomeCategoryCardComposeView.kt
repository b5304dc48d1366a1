/*
 * Renders one home-screen category card, with an image above a title of up to two lines, inside a
 * clickable SaltBox that also reports impressions. A tap forwards state.category to
 * onCategoryClicked, and so does the accessibility click action. Either click does nothing when
 * the category or callbacks is null. The card hides its children's semantics and exposes one
 * description built from the title, the card's position and the total.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.Image
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo
import tv.abema.compose.impression.impression

@Composable
fun HomeCategoryCard(
    modifier: Modifier = Modifier,
    state: HomeCategoryCardState,
    callbacks: HomeCategoryCardCallbacks?,
    height: Dp,
    total: Int,
) {
    // Keyed on id, index and type, so impression reporting follows the category currently shown.
    val impressionInfo = remember(state.id, state.index, state.categoryType) {
        // The id is converted to a string here, so impression info carries a text id and not the
        // CatalogueTagReference.
        CategoryImpressionInfo(state.id.toString(), state.index, state.categoryType)
    }
    // Adding one to index makes the spoken position one-based, so index 0 with a total of 8 reads
    // as 1 of 8. A null title becomes an empty string in the description.
    val description = stringResource(R.string.category_card_content_description, state.title ?: "", state.index + 1, total)

    SaltBox(
        modifier =
        modifier
            .heightIn(min = dimensionResource(R.dimen.category_card_min_height))
            .testTag("home_category_card_view")
            .clearAndSetSemantics {
                contentDescription = description
                // The action returns true even when the category is null and nothing is forwarded.
                onClick { state.category?.let { callbacks?.onCategoryClicked(it) }; true }
            }
            .impression(impressionInfo) { callbacks?.onCategoryImpression(it) },
        true,
        true,
        onClick = { state.category?.let { callbacks?.onCategoryClicked(it) } },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // The placeholder and error painters both use the colorY1 fill. The fallback painter
            // exists only when imageResId is set.
            Image(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.category_card_image_size))
                    .align(Alignment.CenterHorizontally),
                imageUrl = state.imageUrl,
                contentDescription = state.title,
                placeholder = ColorPainter(SaltTheme.colors.colorY1),
                error = ColorPainter(SaltTheme.colors.colorY1),
                fallback = state.imageResId?.let { painterResource(it) },
            )

            // The title area is at least `height` tall, and wrapContentHeight centres shorter text
            // within it. Cards given the same height keep one-line and two-line titles the same
            // size.
            Text(
                text = state.title ?: "",
                style = SaltTheme.typography.textStyle3.copy(textAlign = TextAlign.Center),
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier
                    .heightIn(min = height)
                    .wrapContentHeight()
                    .fillMaxWidth(),
            )
        }
    }
}
