/*
 * Renders shop-in-shop component sections in Compose as grids of media navigation cards.
 * renderComponentsSection is the entry point: it draws a title or a gap, then sends LEAD_IMAGE
 * sections to renderComponentGrid and every other layout to renderComponentsByLayout, which picks
 * a row calculator to set how many cards go in each row. renderComponentGrid draws a lead block
 * through renderComponentsByCount and puts rows of equal-width cards below it. Each card gets a
 * test tag built from the component id and an impression key built from its tracking id, and it
 * forwards clicks and impressions to the caller's callbacks. getTileSpacing sets every gap from
 * the device size class.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentsSection
import com.renmero.mobile.android.core.common.ui.DeviceSizeQualifier
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import com.renmero.mobile.android.core.util.epoxy.RowCalculator
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridEightItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFourItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridItemsStructured
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridSixItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridThreeItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridTwoItems

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * One theme object is shared by every card in this file. It sets the start, top and end image
 * padding to zero, and the bottom padding keeps the PaddingValues default, which is also zero.
 */
val mediaCardTheme = MediaNavigationCardTheme(
    imagePaddings = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp),
)

/**
 * Lays out a lead block. With one item, it fills the width at a fixed 180 dp height. With two or
 * more, the first item goes on the left at weight 2 and the rest stack in a column on the right.
 * The count argument picks the branch and the column weight, not items.size, so callers pass the
 * number of items actually supplied, as renderComponentGrid does.
 */
@Composable
fun renderComponentsByCount(
    items: List<Component>,
    count: Int,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
) {
    // One impression state per call is shared by the stacked cards below. The lead image receives
    // only the impression callback, not this state.
    val impressionState = rememberImpressionState()
    // Nothing is shown for an empty list, which a LEAD_IMAGE section without components gives.
    val leadBanner = items.firstOrNull() ?: return
    if (count == 1) {
        leadImage(
            component = leadBanner,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            onComponentClicked = { onComponentClicked(leadBanner) },
            onComponentImpression = { onComponentImpression(leadBanner) },
            componentImageSelector = componentImageSelector,
        )
    } else {
        // Max intrinsic height makes the Row as tall as its tallest child, so the fillMaxSize lead
        // image and the fillMaxHeight cards all end up at that same height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(getTileSpacing()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leadImage(
                component = leadBanner,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(2f),
                onComponentClicked = { onComponentClicked(leadBanner) },
                onComponentImpression = { onComponentImpression(leadBanner) },
                componentImageSelector = componentImageSelector,
            )

            // With count 3 the weights are 2 to 1, so the lead takes two thirds of the width left
            // after the gap and two cards stack in the last third. With count 2 the weights are 2
            // to 2, so the lead and its single card split the width evenly.
            Column(
                modifier = Modifier.weight(if (count == 3) 1f else 2f),
                verticalArrangement = Arrangement.spacedBy(
                    getTileSpacing(),
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                val itemsWithoutBanner = items.drop(1)
                // Each card from every chunk goes straight into this Column with weight 1. As a
                // result, all remaining items stack vertically and split the column height
                // equally; two cards each get half of it, less one gap.
                itemsWithoutBanner.chunked(2).forEach { chunk ->
                    chunk.forEach { component ->
                        val imageData = componentImageSelector(component)
                        // These cards report impressions like every other tile.
                        MediaNavigationCard(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .testTag("media_navigation_${component.id}")
                                .impression(
                                    "sis_impression_tile_${component.trackingId}",
                                    impressionState.value,
                                ) { _ -> onComponentImpression(component) },
                            cardContent = MediaCardContent(
                                image = MediaCardImage(
                                    url = imageData?.url.orEmpty(),
                                    contentDescription = imageData?.altText,
                                ),
                                title = component.title,
                                subtitle = component.description,
                            ),
                            theme = mediaCardTheme,
                            onClick = { onComponentClicked(component) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a LEAD_IMAGE section: a lead block of up to headerRowCount items, then the remaining items
 * in rows of columns cards, all inside one column padded by the screen padding. columns must be
 * positive, because chunked throws for a size of zero or less.
 */
@Composable
fun renderComponentGrid(
    items: List<Component>,
    columns: Int,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
) {
    val impressionState = rememberImpressionState()
    // Three columns get a three-item lead block, any other width a single lead banner.
    val headerRowCount = if (columns == 3) 3 else 1
    Column(
        modifier = Modifier
            .padding(horizontal = SaltTheme.spacing.screenPadding)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(
            getTileSpacing(),
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // If there are fewer items than headerRowCount, count carries the number actually taken.
        // With three columns and one item, the lead banner spans the full width.
        val headerComponents = items.take(headerRowCount)
        // The header is drawn inside this padded column, so its edges line up with the rows below.
        renderComponentsByCount(
            items = headerComponents,
            count = headerComponents.size,
            onComponentClicked = onComponentClicked,
            onComponentImpression = onComponentImpression,
            componentImageSelector = componentImageSelector,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(
                getTileSpacing(),
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            // When there are fewer items than headerRowCount, drop returns an empty list, so no
            // rows follow the header.
            val itemsWithoutHeader = items.drop(headerRowCount)
            // For example, 8 items with 3 columns: the header takes 3 and the other 5 form rows of
            // 3 and 2. Each card in the short row takes half the width, because every card has
            // weight 1.
            itemsWithoutHeader.chunked(columns).forEach { chunk ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(getTileSpacing()),
                    verticalAlignment = Alignment.Top,
                ) {
                    // When the selector returns no image, the card still shows, with an empty URL
                    // and no content description.
                    chunk.forEach { component ->
                        val imageData = componentImageSelector(component)
                        // Paired with the row's max intrinsic height, fillMaxHeight gives every
                        // card in a row the height of the tallest one.
                        MediaNavigationCard(
                            modifier = Modifier
                                .fillMaxHeight()
                                .testTag("media_navigation_${component.id}")
                                .impression(
                                    "sis_impression_tile_${component.trackingId}",
                                    impressionState.value,
                                ) { _ -> onComponentImpression(component) }
                                .weight(1f),
                            cardContent = MediaCardContent(
                                image = MediaCardImage(
                                    url = imageData?.url.orEmpty(),
                                    contentDescription = imageData?.altText,
                                ),
                                title = component.title,
                                subtitle = component.description,
                            ),
                            theme = mediaCardTheme,
                            onClick = { onComponentClicked(component) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one section: its title, or a tile-spacing gap when the title is null or empty, followed
 * by its components. presentationMapper picks each card's image through selectImage, wrapped in
 * the selector lambda that both renderers take.
 */
@Composable
fun renderComponentsSection(
    modifier: Modifier = Modifier,
    section: ComponentsSection,
    presentationMapper: ComponentPresentationMapper,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (section.title.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(getTileSpacing()))
        } else {
            renderSectionTitle(section.title)
        }

        if (section.layout == ComponentLayout.LEAD_IMAGE) {
            // For LEAD_IMAGE, the six-item calculator only supplies the column count for the rows
            // under the lead block.
            renderComponentGrid(
                items = section.components,
                columns = GridSixItems.itemsPerRow(LocalContext.current),
                onComponentClicked = onComponentClicked,
                onComponentImpression = onComponentImpression,
                componentImageSelector = { component -> presentationMapper.selectImage(component) },
            )
        } else {
            renderComponentsByLayout(
                components = section.components,
                layout = section.layout,
                onComponentClicked = onComponentClicked,
                onComponentImpression = onComponentImpression,
                componentImageSelector = { component -> presentationMapper.selectImage(component) },
            )
        }
    }
}

@Composable
fun renderComponentsByLayout(
    components: List<Component>,
    layout: ComponentLayout,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
) {
    // One impression state is shared by every card this call draws.
    val impressionState = rememberImpressionState()
    // The layout picks the calculator that sets how many cards go in a row, and layouts not listed
    // fall back to GridItemsStructured. A LEAD_IMAGE layout passed here directly gets a plain
    // six-item grid with no lead block.
    val rowCalculator: RowCalculator = when (layout) {
        ComponentLayout.TWO_ITEMS -> GridTwoItems
        ComponentLayout.THREE_ITEMS -> GridThreeItems
        ComponentLayout.FOUR_ITEMS -> GridFourItems
        ComponentLayout.SIX_ITEMS -> GridSixItems
        ComponentLayout.EIGHT_ITEMS -> GridEightItems
        ComponentLayout.LEAD_IMAGE -> GridSixItems
        else -> GridItemsStructured
    }

    Column(
        modifier = Modifier.padding(horizontal = SaltTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(getTileSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        val itemsInRow = rowCalculator.itemsPerRow(LocalContext.current)
        // Each chunk of itemsInRow cards becomes one row, and a shorter last row still fills the
        // width because every card has weight 1. itemsInRow must be positive for chunked to accept
        // it.
        components.chunked(itemsInRow).forEach { chunk ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(getTileSpacing()),
                verticalAlignment = Alignment.Top,
            ) {
                chunk.forEach { component ->
                    val imageData = componentImageSelector(component)
                    // Equal weights give the cards in a row the same width, and fillMaxHeight
                    // under the max intrinsic row height gives them the same height.
                    MediaNavigationCard(
                        modifier = Modifier
                            .fillMaxHeight()
                            .testTag("media_navigation_${component.id}")
                            .impression(
                                "sis_impression_tile_${component.trackingId}",
                                impressionState.value,
                            ) { _ -> onComponentImpression(component) }
                            .weight(1f),
                        cardContent = MediaCardContent(
                            image = MediaCardImage(
                                url = imageData?.url.orEmpty(),
                                contentDescription = imageData?.altText,
                            ),
                            title = component.title,
                            subtitle = component.description,
                        ),
                        theme = mediaCardTheme,
                        onClick = { onComponentClicked(component) },
                    )
                }
            }
        }
    }
}

/**
 * Small devices get compact spacing and all others get regular spacing. Every layout here uses
 * this value for both row and column gaps, so a device shows one gap size throughout.
 */
@Composable
fun getTileSpacing(): Dp = if (DeviceSizeQualifier.matches(DeviceSizeQualifier.SMALL)) {
    SaltTheme.spacing.compactSpacing
} else {
    SaltTheme.spacing.regularSpacing
}

/**
 * renderComponentsSection calls this only with a non-null, non-empty title. Titles too long for
 * the line are cut with an ellipsis.
 */
@Composable
fun renderSectionTitle(title: String?) {
    Text(
        text = title.toString(),
        modifier = Modifier
            .padding(horizontal = SaltTheme.spacing.screenPadding, vertical = SaltTheme.spacing.compactSpacing),
        overflow = TextOverflow.Ellipsis,
        style = SaltTheme.typography.sectionTitle,
    )
}
