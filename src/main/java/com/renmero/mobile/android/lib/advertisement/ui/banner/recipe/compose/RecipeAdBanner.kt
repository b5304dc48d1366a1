/*
 * Draws a clickable recipe ad card with an image across the top, then the title and a row holding
 * the total time and, when present, the servings. The card's measured size is kept in remembered
 * state and fed back into the image model, so the image is requested at the size the card takes.
 * The caller passes the time string already formatted. limitHeight decides whether the card is
 * capped at the banner maximum height.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.recipe.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.BaseBox
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.core.ui.utils.contentfulImage
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner

/**
 * Width is always capped at banner_max_width. Height is capped at banner_max_height, with a
 * minimum of 0dp, only when limitHeight is true.
 */
@Composable
fun RecipeAdBanner(
    modifier: Modifier = Modifier,
    recipeBanner: RecipeBanner,
    onClickListener: () -> Unit,
    formattedTotalTimeInMinutes: String,
    limitHeight: Boolean,
) {
    // Density is read during composition because the onGloballyPositioned lambda is not composable
    // and reports sizes in pixels.
    val localDensity = LocalDensity.current
    // Both sizes start at 0dp, so the first composition builds the image model with a zero size.
    // Each layout that reports a different size writes this state, which recomposes the image with
    // the new size.
    var imageWidthDp by remember { mutableStateOf(0.dp) }
    var imageHeightDp by remember { mutableStateOf(0.dp) }

    // onClickListener goes to BaseBox, which wraps all of the content below.
    BaseBox(
        modifier = modifier
            .then(if (limitHeight) Modifier.heightIn(min = 0.dp, max = dimensionResource(R.dimen.banner_max_height)) else Modifier)
            // Track the banner's size so the image is requested at that size.
            .onGloballyPositioned { coordinates ->
                imageWidthDp = with(localDensity) { coordinates.size.width.toDp() }
                // The stored height is the whole card's, text block included, not only the
                // image's. Example: a 1080x600 px card at density 2.75 stores about 392.7dp by
                // 218.2dp.
                imageHeightDp = with(localDensity) { coordinates.size.height.toDp() }
            }
            .fillMaxWidth()
            .widthIn(max = dimensionResource(R.dimen.banner_max_width)),
        onClick = onClickListener,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When the height is limited, weight 1f gives the image whatever height the text block
            // leaves. Otherwise the image takes its own height. The text block keeps its wrapped height.
            image(
                modifier = Modifier
                    .then(if (limitHeight) Modifier.weight(weight = 1f) else Modifier)
                    .fillMaxWidth()
                    .padding(all = SaltTheme.spacing.imagePadding),
                model = contentfulImage(recipeBanner.image?.url.orEmpty(), size = SizeDp(width = imageWidthDp, height = imageHeightDp)),
                contentDescription = recipeBanner.image?.description,
                placeholder = ColorPainter(SaltTheme.colors.imagePlaceholder),
                error = ColorPainter(SaltTheme.colors.imagePlaceholder),
                contentScale = ContentScale.Crop,
            )
            // The text block wraps its content and spaces the title and the detail row apart by
            // itemSpacing.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = SaltTheme.spacing.contentPadding,
                        vertical = SaltTheme.spacing.contentPadding,
                    ),
                verticalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.itemSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // A single line with an ellipsis stops a long title from growing the text block,
                // which would take height from the image when the height is capped.
                Text(
                    modifier = Modifier,
                    text = recipeBanner.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = SaltTheme.typography.titleStyle,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(space = SaltTheme.spacing.itemSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icons have no content description because the text next to each one
                    // carries the value.
                    Icon(
                        painter = painterResource(R.drawable.ic_time),
                        contentDescription = null,
                    )
                    Text(
                        modifier = Modifier,
                        text = formattedTotalTimeInMinutes,
                        style = SaltTheme.typography.detailStyle,
                    )
                    // The weighted spacer takes all free width, which pushes the servings icon and
                    // count to the row's right end. When there are no servings, it just fills the
                    // rest of the row.
                    Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
                    // When servings is null, neither the icon nor the count is drawn.
                    recipeBanner.servings?.let { servings ->
                        Icon(
                            painter = painterResource(R.drawable.ic_servings),
                            contentDescription = null,
                        )
                        // Only the bare number is shown, so a count of 2 is drawn as "2" with no
                        // unit.
                        Text(
                            modifier = Modifier,
                            text = servings.count.toString(),
                            style = SaltTheme.typography.detailStyle,
                        )
                    }
                }
            }
        }
    }
}
