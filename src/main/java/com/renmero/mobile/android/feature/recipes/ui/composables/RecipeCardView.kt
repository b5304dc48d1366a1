/*
 * Renders one recipe as a clickable card: a square image on top, then a title and a row showing
 * the preparation time and, when known, the number of servings. The whole card merges its
 * children's semantics, so accessibility services read it as one element. cardHeightForWidth picks
 * one of two card heights from the available width, using the size constants declared next to it.
 */
package com.renmero.mobile.android.feature.recipes.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.RecipeDurationPresentation
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.imageImpl
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.feature.recipes.R
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem

/**
 * Both heights are chosen only by cardHeightForWidth, which switches from the small to the large
 * height once the width reaches WideBreakpoint.
 */
internal val SmallCardHeight = 160.dp
internal val LargeCardHeight = 200.dp
internal val WideBreakpoint = 768.dp

/**
 * The size argument is passed on to the image request and does not size the card itself. onClick
 * defaults to doing nothing, and an empty semantics block with mergeDescendants makes the title
 * and the info items' descriptions read as one focusable node.
 */
@Composable
internal fun RecipeCard(
    modifier: Modifier = Modifier,
    recipe: RecipeItem,
    size: SizeDp,
    onClick: () -> Unit = {},
) = CardView(
    border = null,
    modifier = modifier.semantics(mergeDescendants = true) {},
    onClick = onClick,
    elevation = dimensionResource(R.dimen.a),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 1:1 aspect ratio makes the image as tall as the card is wide. It has a null content
        // description because the title carries the meaning. Loading and error use the same
        // placeholder colour, so a failed load looks like one still pending.
        imageImpl(
            Modifier.aspectRatio(1f),
            contentfulImage(recipe.imageUrl, size = size),
            null,
            loading = ColorPainter(SaltTheme.colors.imagePlaceholder),
            error = ColorPainter(SaltTheme.colors.imagePlaceholder),
        )
        Column(
            modifier =
                Modifier
                    .padding(
                        SaltTheme.spacing.spacingQ0,
                    ),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalAlignment = Alignment.Start,
        ) {
            // Setting minLines equal to maxLines always reserves two lines, so short and long
            // titles give cards of equal height, and longer titles end in an ellipsis.
            Text(
                text = recipe.title,
                style = SaltTheme.typography.textStyle6,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // SpaceBetween puts the time at the start and the servings at the end; when servings
            // are absent, the time stays at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                val preparationTimeText = RecipeDurationPresentation.formatDuration(recipe.duration)
                // The spoken description is a string-resource prefix, a space and the same
                // formatted duration shown on screen.
                val preparationTimeContentDescription =
                    stringResource(R.string.G) + " " + preparationTimeText
                collectionRecipeItemInfo(
                    text = preparationTimeText,
                    iconResId = R.drawable.m,
                    contentDesc = preparationTimeContentDescription,
                )
                // Null servings omit this item entirely. The count is both the visible text and
                // the format argument of the description.
                recipe.servings
                    ?.let {
                        collectionRecipeItemInfo(
                            text = it.count.toString(),
                            iconResId = R.drawable.k,
                            contentDesc = stringResource(R.string.m, it.count),
                        )
                    }
            }
        }
    }
}

/**
 * The comparison is strict: 600.dp gives 160.dp, while exactly 768.dp already gives 200.dp.
 */
internal fun cardHeightForWidth(width: Dp): Dp =
    if (width < WideBreakpoint) SmallCardHeight else LargeCardHeight
