/*
 * Builds a preview list that shows how the card pieces stack. For each string it emits a
 * top-rounded header, five square middle rows, a bottom-rounded footer and a spacer. Every piece
 * shares one colour, border width, border colour and padding, so the side borders line up across
 * items into one continuous card per string.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

@Composable
internal fun DynamicCardsPreviewContent(items: List<String>) {
    // Resources and theme values are read once at the top of the composable and reused by every
    // config built in the loop.
    val color = colorResource(R.color.Z0)
    val cornerMaxSize = dimensionResource(R.dimen.r)
    val borderColor = SaltTheme.colors.border
    val borderWidth = dimensionResource(R.dimen.j)
    val horizontalPadding = SaltTheme.spacing.contentPadding
    val padding = SaltTheme.spacing.contentPadding

    val modifier = Modifier.padding(padding)

    LazyColumn(modifier = modifier) {
        // forEachIndexed runs while the LazyColumn content is built and registers eight items per
        // string. With three strings, the list holds twenty-four items. No key is passed, so none
        // of them animate placement.
        items.forEachIndexed { index, item ->
            addTopRoundedCardItem(
                DynamicCardConfig(
                    color,
                    cornerMaxSize,
                    borderWidth,
                    borderColor,
                    horizontalPadding,
                ),
            ) {
                Text("$index: $item", modifier = Modifier.fillMaxWidth(), style = SaltTypography.textStyle3)
            }

            // Middle rows pass 0.dp as the corner size, but DynamicCard always uses RectangleShape
            // and never reads that value.
            items(5) { dynamicItemIndex ->
                DynamicCard(
                    DynamicCardConfig(
                        color,
                        0.dp,
                        borderWidth,
                        borderColor,
                        horizontalPadding,
                    ),
                ) {
                    Text("Dynamic item $dynamicItemIndex", modifier = Modifier.fillMaxWidth(), style = SaltTypography.textStyle4)
                }
            }

            // The footer reuses the header's config, so its bottom radius matches the header's top
            // radius.
            addBottomRoundedCardItem(
                DynamicCardConfig(
                    color,
                    cornerMaxSize,
                    borderWidth,
                    borderColor,
                    horizontalPadding,
                ),
            ) {
                Text("End $item" + " section", modifier = Modifier.fillMaxWidth(), style = SaltTypography.textStyle3)
            }

            // The spacer is a bare item outside any card, so consecutive cards are separated by a
            // gap with no borders.
            item {
                Spacer(modifier = Modifier.height(SaltTheme.spacing.contentPadding))
            }
        }
    }
}
