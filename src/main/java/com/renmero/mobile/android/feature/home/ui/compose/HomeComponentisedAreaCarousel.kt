/*
 * Shows a section of components as a horizontal carousel: an optional title, a pager of media
 * navigation cards, and a dot indicator below it. HomeComponentisedAreaCarousel creates the pager
 * state and column count and passes them to CarouselPager. CarouselPager sizes each page from that
 * column count and draws one CarouselPage per component. Each page measures every card off screen
 * through calculateTallestPageHeight and uses the tallest height as its own minimum. Clicks and
 * impressions go back through the caller's callbacks, and all pages share one impression state.
 */
package com.renmero.mobile.android.feature.home.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentsSection
import com.renmero.mobile.android.core.common.ui.DeviceSizeQualifier
import com.renmero.mobile.android.core.ui.HorizontalPagerIndicator
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardContent
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaCardImage
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCard
import com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.compose.MediaNavigationCardTheme
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFourItems
import com.renmero.mobile.android.feature.home.R

import kotlin.math.max

import tv.abema.compose.impression.ImpressionState
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * The visible cards and the measuring cards both use this theme, so the height that is measured is
 * the height that is drawn.
 */
private val cardTheme = MediaNavigationCardTheme(
    imagePaddings = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp),
)

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
@Composable
fun HomeComponentisedAreaCarousel(
    section: ComponentsSection,
    presentationMapper: ComponentPresentationMapper,
    onComponentClicked: (Component) -> Unit,
    onComponentImpression: (Component) -> Unit,
) {
    // A null or empty title draws nothing, so the pager moves up to the top of the section.
    if (!section.title.isNullOrEmpty()) {
        HomeCarouselTitle(section.title)
    }

    // Each component gets one page, and the count is read through the lambda when the pager needs
    // it.
    val pagerState = rememberPagerState(pageCount = { section.components.size })

    // The column count sets both the page width and the number of indicator dots.
    val columns = GridFourItems.columnCount(LocalContext.current)
    val spacing = dimensionResource(R.dimen.carousel_horizontal_spacing)

    val isFirstPage = pagerState.currentPage == 0
    // This is true once the last component reaches the right edge. For example, 6 components and 3
    // columns give a last page at index 3. If there are more columns than components, the right
    // side is negative and this is never true.
    val isLastPage = pagerState.currentPage == (pagerState.pageCount - columns)

    // The outer spacing appears only on the side that is at an end, so a card in the middle can
    // reach the screen edge while scrolling.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = if (isFirstPage) spacing else 0.dp,
                end = if (isLastPage) spacing else 0.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CarouselPager(
            pagerState = pagerState,
            section = section,
            columns = columns,
            presentationMapper = presentationMapper,
            onComponentImpression = onComponentImpression,
            onComponentClicked = onComponentClicked,
        )

        // There is one dot for each start position where a full set of columns fits, so 6
        // components and 3 columns give 4 dots.
        val numberOfDots = section.components.size - (columns - 1)
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = numberOfDots,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = SaltTheme.spacing.spacingQ0,
                    bottom = SaltTheme.spacing.spacingQ0,
                ),
            activeColor = SaltTheme.colors.pagerIndicatorActive,
            inactiveColor = SaltTheme.colors.colorR1,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
@Composable
private fun CarouselPager(
    pagerState: PagerState,
    section: ComponentsSection,
    columns: Int,
    presentationMapper: ComponentPresentationMapper,
    onComponentImpression: (Component) -> Unit,
    onComponentClicked: (Component) -> Unit,
) {
    // One impression state is shared by every page and passed to each card's impression modifier.
    val impressionState = rememberImpressionState()
    // The flag is read once here and captured by the page size calculation below.
    val isTablet = DeviceSizeQualifier.isTablet

    // Every page stays composed, because the out-of-view count equals the component count. Each
    // key includes the component count, so pages get new identities when that count changes.
    HorizontalPager(
        state = pagerState,
        pageSize = object : PageSize {
            override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
                // The spacing between columns is removed first, then the rest is split evenly. For
                // example, 1000 px, 20 px spacing and 3 columns give (1000 - 40) / 3 = 320, and
                // integer division drops any remainder.
                val fullWidth = (availableSpace - (pageSpacing * (columns - 1))) / columns
                // The page is shrunk so that part of the next card shows. From 320 px, a phone
                // gets 320 - 64 = 256 and a tablet gets 320 - 32 = 288.
                return fullWidth - (fullWidth / if (isTablet) 10 else 5)
            }
        },
        beyondViewportPageCount = section.components.size,
        pageSpacing = pagerSpacing(),
        verticalAlignment = Alignment.Top,
        key = { page -> "component-${section.components.size}-$page" },
    ) { page ->
        CarouselPage(
            page = page,
            section = section,
            presentationMapper = presentationMapper,
            impressionState = impressionState,
            onComponentImpression = onComponentImpression,
            onComponentClicked = onComponentClicked,
        )
    }
}

@Composable
private fun pagerSpacing(): Dp {
    // Tablets use Q0 spacing between pages, and other devices use S0.
    return if (DeviceSizeQualifier.isTablet) {
        SaltTheme.spacing.spacingQ0
    } else {
        SaltTheme.spacing.spacingS0
    }
}

@Composable
private fun HomeCarouselTitle(title: String?) {
    // The horizontal padding is the column's start spacing plus the first card's O0 padding, so
    // the title lines up with the first card while the pager is at its start.
    Text(
        text = title.toString(),
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.carousel_horizontal_spacing) + SaltTheme.spacing.spacingO0,
                vertical = SaltTheme.spacing.spacingQ0,
            ),
        overflow = TextOverflow.Ellipsis,
        style = SaltTheme.typography.textStyle12,
    )
}

@Composable
private fun CarouselPage(
    page: Int,
    section: ComponentsSection,
    presentationMapper: ComponentPresentationMapper,
    impressionState: MutableState<out ImpressionState>,
    onComponentImpression: (Component) -> Unit,
    onComponentClicked: (Component) -> Unit,
) {
    // The tallest height is this card's minimum, so cards with short text do not set the row's height on
    // their own.
    val tallestPageHeight = calculateTallestPageHeight(section, presentationMapper)
    // The page index comes from the pager, whose page count is the component count, so it is
    // within range.
    val component = section.components[page]
    // If no image is chosen, the card gets an empty url and an empty description.
    val image = presentationMapper.selectImage(component)

    // Only the first and last cards get O0 outer padding, which adds to the Column's end spacing.
    val mediaPadding = Modifier
        .padding(
            start = if (page == 0) SaltTheme.spacing.spacingO0 else 0.dp,
            end = if (page == section.components.size - 1) SaltTheme.spacing.spacingO0 else 0.dp,
        )

    // The pixel height is turned into dp with the current density. The impression key holds the
    // component id, so each component is reported under its own key.
    MediaNavigationCard(
        modifier = mediaPadding
            .heightIn(min = with(LocalDensity.current) { tallestPageHeight.toDp() })
            .testTag("carousel_media_navigation_$page")
            .impression(
                "sis_impression_tile_${component.id}",
                impressionState.value,
                { _ -> onComponentImpression(component) },
            ),
        cardContent = MediaCardContent(
            image = MediaCardImage(
                url = image?.url ?: "",
                contentDescription = image?.altText ?: "",
            ),
            title = component.title,
            subtitle = component.description,
        ),
        theme = cardTheme,
        onClick = { onComponentClicked(component) },
    )
}

/**
 * Every page calls this, so each page measures every card in the section again.
 */
@Composable
private fun calculateTallestPageHeight(
    section: ComponentsSection,
    presentationMapper: ComponentPresentationMapper,
): Int {
    // This state is remembered without keys and changes only through max, so it never shrinks
    // while this call stays composed. It starts at 0, so on the first composition there is no
    // minimum. The write made during measuring triggers a recomposition that reads the measured
    // height.
    var maxHeightPx by remember { mutableIntStateOf(0) }
    // Each card is measured with the constraints this layout gets inside its page, so the heights
    // match the page width.
    SubcomposeLayout { constraints: Constraints ->
        section.components.forEachIndexed { index, component ->
            maxHeightPx = max(
                a = maxHeightPx,
                b = subcompose("card$index") {
                    // This card has the same content as the visible one, but it has no click
                    // handler or impression tracking because it is never placed.
                    MediaNavigationCard(
                        modifier = Modifier.fillMaxWidth(),
                        cardContent = MediaCardContent(
                            image = MediaCardImage(
                                url = presentationMapper.selectImage(component)?.url ?: "",
                                contentDescription = presentationMapper.selectImage(component)?.altText ?: "",
                            ),
                            title = component.title,
                            subtitle = component.description,
                        ),
                        theme = cardTheme,
                    )
                }.first().measure(constraints).height,
            )
        }

        // The layout takes up no space, so the measuring adds no height to the page.
        layout(width = 0, height = 0) {
            // Only measures the cards; nothing is placed.
        }
    }

    // This returns the tallest card height in pixels, which is 0 until the first measurement has
    // finished.
    return maxHeightPx
}
