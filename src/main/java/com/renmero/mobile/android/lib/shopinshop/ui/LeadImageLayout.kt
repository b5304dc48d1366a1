/*
 * Lays out a list of shop-in-shop components as a lead section followed by a two-column grid of
 * media navigation cards. componentGrid gives the first one or three components, depending on
 * variant, to leadImageLayout and splits the rest into rows of two. leadImageLayout shows its
 * first item through leadImage, either as a full-width banner or at the left of a row beside a
 * column holding the other items. Private helpers forward clicks and impressions to the caller's
 * callbacks, and componentImageSelector picks each card's image. Sample components and a card
 * theme shared by every card are also defined here.
 */
package com.renmero.mobile.android.lib.shopinshop.ui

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImageRatio
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.leadImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Built once, when the file's top-level values are initialized; the index from 1 to 9 changes only
 * the title, so index 3 yields "Grid Tile 3".
 */
private val sampleComponents =
    (1..9).map { index ->
        createSampleComponent(
            index = index,
        )
    }

/**
 * Variant 1 shows the first item as a 180dp full-width banner, and any other value uses the row
 * layout. In the row, the side column's weight is 1 for variant 2 and 2 otherwise, so variant 2
 * gives the lead image two thirds of the width left after the spacer, and variant 3 gives it half.
 */
@Composable
fun leadImageLayout(
    items: List<Component>,
    variant: Int,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
) {
    // Nothing is shown when items is empty, which componentGrid passes when it has no components.
    val leadBanner = items.firstOrNull() ?: return
    // Remembered across recompositions and shared by every side-column card drawn by this call.
    val impressionState = rememberImpressionState()

    // In this branch only the first item is drawn, and any further items in the list are not
    // shown.
    if (variant == 1) {
        leadImage(
            component = leadBanner,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(180.dp),
            onComponentClicked = { onLeadBannerClick(onComponentClicked, leadBanner, it) },
            onComponentImpression = { onLeadBannerImpression(onComponentImpression, leadBanner, it) },
            componentImageSelector = componentImageSelector,
        )
    } else {
        // IntrinsicSize.Max makes the row as tall as its tallest child's intrinsic height, which
        // gives the lead image's fillMaxSize and the cards' fillMaxHeight a bounded height to
        // fill.
        Row(
            modifier =
                Modifier
                    .height(IntrinsicSize.Max)
                    .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 2 is measured against the side column's weight, after the spacer's fixed
            // width is taken out.
            leadImage(
                component = leadBanner,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .weight(2f),
                onComponentClicked = { onLeadImageClick(onComponentClicked, leadBanner, it) },
                onComponentImpression = { onLeadImageImpression(onComponentImpression, leadBanner, it) },
                componentImageSelector = componentImageSelector,
            )

            // The spacer has no weight, so its width is subtracted before the two weighted
            // children share the row.
            Spacer(modifier = Modifier.width(SaltTheme.spacing.standard))

            // A weight of 1 (variant 2) gives a 2:1 split with the lead image, and a weight of 2
            // (any other variant) gives 1:1.
            Column(
                modifier =
                    Modifier.weight(
                        if (variant == 2) 1f else 2f,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every item after the first is stacked here, and each card's weight(1f) gives it
                // an equal share of the column height. These cards report clicks and
                // impressions.
                items.drop(1).forEach { item ->
                    val imageData = componentImageSelector(item)
                    // The test tag is keyed by item.id and the impression key by item.name. The
                    // cards get no subtitle here, unlike the grid tiles below.
                    MediaNavigationCard(
                        modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .testTag("media_navigation_${item.id}")
                                .impression("sis_impression_tile_${item.name}", impressionState.value) {
                                    // Reports the side item itself, not the lead banner.
                                    onComponentImpression(item)
                                }
                                .padding(
                                    start = SaltTheme.spacing.standard,
                                    end = SaltTheme.spacing.standard,
                                    bottom = SaltTheme.spacing.standard,
                                ),
                        cardContent =
                            MediaCardContent(
                                image =
                                    MediaCardImage(
                                        url = imageData?.url ?: "",
                                        contentDescription = imageData?.altText,
                                    ),
                                title = item.title,
                            ),
                        theme = theme,

                    ) {
                        // The click is reported with the card's own component.
                        onComponentClick(onComponentClicked, item)
                    }
                }
            }
        }
    }
}

// --- LEAD BANNER ACTIONS ---
private fun onLeadBannerClick(
    onComponentClicked: (Component) -> Unit,
    leadBanner: Component,
    @Suppress("UNUSED_PARAMETER") it: Component,
) {
    // The argument passed in by leadImage is ignored, and the captured leadBanner is reported
    // instead.
    onComponentClicked(leadBanner)
}

/**
 * As with the click helper, the reported component is the captured leadBanner, and the lambda
 * argument is not used.
 */
private fun onLeadBannerImpression(
    onComponentImpression: (Component) -> Unit,
    leadBanner: Component,
    @Suppress("UNUSED_PARAMETER") it: Component,
) {
    onComponentImpression(leadBanner)
}

/**
 * Forwards the component unchanged to the caller's click callback.
 */
private fun onComponentClick(
    onComponentClicked: (Component) -> Unit,
    it: Component,
) {
    onComponentClicked(it)
}

/**
 * Used by the lead image in the row layout. It reports the captured leadBanner and ignores the
 * argument it receives.
 */
private fun onLeadImageClick(
    onComponentClicked: (Component) -> Unit,
    leadBanner: Component,
    @Suppress("UNUSED_PARAMETER") it: Component,
) {
    onComponentClicked(leadBanner)
}

/**
 * Row-layout counterpart of onLeadBannerImpression, which also reports the captured leadBanner.
 */
private fun onLeadImageImpression(
    onComponentImpression: (Component) -> Unit,
    leadBanner: Component,
    @Suppress("UNUSED_PARAMETER") it: Component,
) {
    onComponentImpression(leadBanner)
}

/**
 * The lead section takes the first itemsPerRow components, and everything after them becomes grid
 * tiles. For example, seven components with variant 2 put three in the lead section and four in
 * two full rows.
 */
@Composable
fun componentGrid(
    components: List<Component>,
    variant: Int,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
    componentImageSelector: (Component) -> ComponentImage?,
) {
    // This impression state covers all grid tiles from this call and is separate from the one
    // leadImageLayout remembers for its side column.
    val scrollState = rememberImpressionState()
    // Number of components shown in the lead section above the two-column grid
    val itemsPerRow =
        when (variant) {
            // Unknown variants fall back to a single lead banner, the same as variant 1.
            1 -> 1
            2, 3 -> 3
            else -> 1
        }

    // The outer padding applies once around both the lead section and the grid.
    Column(
        modifier =
            Modifier
                .padding(SaltTheme.spacing.standard)
                .fillMaxWidth()
                .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This receives the caller's variant when the lead section has three items, and 1
        // otherwise, so the side column's weight follows variant 2 or 3.
        leadImageLayout(
            items = components.take(itemsPerRow),
            variant = if (itemsPerRow == 1) 1 else variant,
            onComponentClicked = onComponentClicked,
            onComponentImpression = onComponentImpression, // Pass through
            componentImageSelector = componentImageSelector,
        )
        // Rows stack from the top, and the column has no modifiers of its own.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // chunked(2) gives rows of two, plus a shorter last row when the count is odd. Five
            // remaining components give rows of 2, 2 and 1, and the lone card's weight 1f lets it
            // take the full row width.
            components.drop(itemsPerRow).chunked(2).forEach { rowItems ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each card's weight 1f splits a two-card row evenly. fillMaxHeight, with the
                    // row's intrinsic max height, makes both cards as tall as the taller one.
                    rowItems.forEach { item ->
                        val imageData = componentImageSelector(item)
                        // Unlike the side-column cards, tiles show item.description as a subtitle.
                        // A null image from the selector becomes an empty URL and a null content
                        // description.
                        MediaNavigationCard(
                            modifier =
                                Modifier
                                    .padding(SaltTheme.spacing.standard)
                                    .fillMaxHeight()
                                    .testTag("media_navigation_${item.id}")
                                    .impression(
                                        "sis_impression_tile_${item.name}",
                                        scrollState.value,
                                        { onTileImpression(onComponentImpression, item, it) },
                                    ).weight(1f),

                            cardContent =
                                MediaCardContent(
                                    image =
                                        MediaCardImage(
                                            url = imageData?.url ?: "",
                                            contentDescription = imageData?.altText,
                                        ),
                                    title = item.title,
                                    subtitle = item.description,
                                ),
                            theme = theme,
                        ) {
                            // The click reports the tile's own component.
                            onTileClick(onComponentClicked, item)
                        }
                    }
                }
            }
        }
    }
}

// Lambda helpers for grid tiles
private fun onTileImpression(
    onComponentImpression: (Component) -> Unit,
    item: Component,
    @Suppress("UNUSED_PARAMETER") tag: String,
) {
    // The tag passed in by the impression modifier is ignored, and only the item is reported.
    onComponentImpression(item)
}

private fun onTileClick(
    onComponentClicked: (Component) -> Unit,
    item: Component,
) {
    // Forwards the tapped tile's component to the caller's click callback.
    onComponentClicked(item)
}

/**
 * Returns the same nine-item list on every call.
 */
fun getSampleComponents(): List<Component> = sampleComponents

/**
 * Shared by every card in this file. It sets the image's start, top and end padding to zero, and
 * bottom is not set here.
 */
private val theme =
    MediaNavigationCardTheme(
        imagePaddings = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp),
    )

/**
 * Arguments are positional up to the image list. Every sample has the id "id" and the name "name",
 * and only the title varies with index. Each carries one image with a 2:1 ratio and the alt text
 * "Alt text".
 */
fun createSampleComponent(index: Int): Component =
    Component(
        "id",
        "name",
        ComponentType.GRID_TILE,
        ComponentLayout.LEAD_IMAGE,
        "",
        "Grid Tile $index",
        "",
        "",
        listOf(
            ComponentImage(
                "https://images.ctfassets.net/SPACE_ID/3uY8DZTzMktRcllyTdf3vn/60c3e23b771060e5a7897970ba753a9b/4-1_x1_5_1920x480.jpg",
                "Alt text",
                ratio = ComponentImageRatio.RATIO_2_1,
            ),
        ),
        description = "description",
        linkType = "linkType",
        linkLabel = "",
        linkContent = "",
    )
