/*
 * Renders advertising banners in one of three ways. Two or more banners get a looping horizontal
 * pager with a play/pause button and pagination dots, one banner gets a single clickable banner,
 * and an empty list renders nothing. The loop pads the pager with two buffer pages on each side,
 * and getRealPageIndex maps every pager page back to a real banner index. A
 * HorizontalBannerManager is remembered once and given the autoplay, pause, press and drag states
 * plus a next-page callback. registerManagerEffect starts and stops it and, each time scrolling
 * settles, jumps off edge buffer pages and reports the real page through
 * onHorizontalBannerStateChange.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose

import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.divider.DividerOrientation
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.utils.onShown
import com.renmero.mobile.android.core.util.archcomponents.isAccessibilityServiceEnabled
import com.renmero.mobile.android.core.util.archcomponents.isTalkBackEnabled
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.BannerImage
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.ClickableAdvertisingBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passed to onShown as the minimum visibility percent that switches the manager between shown and
 * hidden.
 */
private const val MIN_VISIBILITY_PERCENTAGE = 50
private const val VISIBILITY_DELAY_MS = 0
/**
 * Upper bound on pagination dots: with eight banners six dots are drawn, with four banners all
 * four are.
 */
private const val DEFAULT_DOT_COUNT = 6
/**
 * Buffer pages before the first real banner and after the last; the initial page and every index
 * mapping are offset by this value.
 */
private const val PAGER_BUFFER_SIZE = 2
/**
 * Must stay twice PAGER_BUFFER_SIZE, because the settle handler jumps from page 0 to pageCount
 * minus this value and expects that page to show the same banner as page 0.
 */
private const val EXTRA_PAGES_FOR_SCROLL = 4

@Suppress("LongMethod")
@Composable
fun HorizontalBanners(
    modifier: Modifier = Modifier,
    horizontalBannerState: HorizontalBannerState,
    onBannerClick: (ProductsAdBanner, String, Int) -> Unit,
    onBannerLoaded: (ProductsAdBanner, String, Int) -> Unit,
    onHorizontalBannerStateChange: (HorizontalBannerState) -> Unit,
    isStatic: Boolean = false,
    isVisible: Boolean = true,
) {
    // Two or more banners take the looping pager; exactly one falls to the hero branch below, and
    // an empty list renders nothing.
    if (horizontalBannerState.banners.size > 1) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val coroutineScope = rememberCoroutineScope()
        // rememberSaveable keeps both flags across configuration changes; autoplay always starts
        // on, while the pause flag starts from the state passed in.
        val autoPlay: MutableState<Boolean> = rememberSaveable { createAutoPlayState() }
        val isUserPaused: MutableState<Boolean> =
            rememberSaveable { createUserPausedState(horizontalBannerState) }
        // Plain remember, so unlike the two flags above it is not saved; onBannerClicked drops
        // clicks while it is true.
        val isLongClick = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        // This is the same interactionSource given to clickable below, so the manager sees presses
        // on the pager.
        val isPressed = interactionSource.collectIsPressedAsState()
        // A damping ratio of 1 is critically damped, so autoplay steps and the resume re-settle
        // glide to the page without overshoot.
        val scrollSpec = remember { spring<Float>(dampingRatio = 1f, stiffness = 200f) }
        val indicatorsSize = if (horizontalBannerState.banners.size <= DEFAULT_DOT_COUNT) {
            horizontalBannerState.banners.size
        } else {
            DEFAULT_DOT_COUNT
        }
        // Buffer pages on both ends of the real banners allow endless scrolling.
        val pageCount = horizontalBannerState.banners.size + EXTRA_PAGES_FOR_SCROLL
        // Starts on the pager page of the stored real index, so a stored page 0 opens on page 2,
        // the first real banner.
        val pagerState = rememberPagerState(
            initialPage = horizontalBannerState.currentPage + PAGER_BUFFER_SIZE,
            pageCount = { pageCount },
        )
        // Drag and focus come from the pager's own interaction source, not from the clickable's
        // one above.
        val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
        val isFocused = pagerState.interactionSource.collectIsFocusedAsState()
        // remember has no keys, so the manager and its callback are built once, while apply runs
        // on every recomposition and refreshes the accessibility flag each time.
        val horizontalBannerManager = remember {
            // The next-page callback only moves forward by one page: the step past the last real
            // banner lands on a buffer page showing the first banner, and the settle handler jumps
            // back into the real range once the last page is reached.
            HorizontalBannerManager(
                scope = coroutineScope,
                autoPlay = autoPlay,
                isUserPaused = isUserPaused,
                isLongClick = isLongClick,
                isPressed = isPressed,
                isDragged = isDragged,
                onScrollToNextPage = {
                    pagerState.animateScrollToPage(
                        pagerState.currentPage + 1,
                        animationSpec = scrollSpec,
                    )
                },
            )
        }.apply { setAccessibilityEnabled(isAccessibilityEnabled()) }

        registerManagerEffect(
            horizontalBannerManager = horizontalBannerManager,
            coroutineScope = coroutineScope,
            pagerState = pagerState,
            pageCount = pageCount,
            onHorizontalBannerStateChange = onHorizontalBannerStateChange,
            horizontalBannerState = horizontalBannerState,
            isUserPaused = isUserPaused,
        )

        val lifecycleState = lifecycle.currentStateAsState()
        // Re-runs on each lifecycle change; on resume, a pager left between two pages (non-zero
        // offset fraction) is animated onto its current page so it does not stay half scrolled.
        LaunchedEffect(lifecycleState.value) {
            if (
                lifecycle.currentState == Lifecycle.State.RESUMED &&
                pagerState.currentPageOffsetFraction != 0f
            ) {
                pagerState.animateScrollToPage(pagerState.currentPage, animationSpec = scrollSpec)
            }
        }
        // Without isStatic, on-screen visibility is measured and forwarded to the manager; with
        // isStatic, the caller's isVisible is forwarded directly.
        val currentModifier = if (!isStatic) {
            modifier.onShown(
                keyOffset = 0,
                minVisibilityPercent = MIN_VISIBILITY_PERCENTAGE,
                onShown = { onBannersShown(horizontalBannerManager) },
                onNotShown = { onBannersHidden(horizontalBannerManager) },
            )
        } else {
            // Called during composition rather than in an effect, so every recomposition repeats
            // it with the latest isVisible.
            horizontalBannerManager.setShown(isVisible)
            modifier
        }

        Column(
            modifier = currentModifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Real index of the current page, used for the description and the click target; with
            // three banners, pager page 5 gives 0.
            val realPageIndex = getRealPageIndex(
                bufferPageCount = PAGER_BUFFER_SIZE,
                page = pagerState.currentPage,
                size = horizontalBannerState.banners.size,
            )
            val pagerBannerItem = horizontalBannerState.banners[realPageIndex]
            // The description holds a 1-based position, the banner count and the banner's own
            // description, so real index 0 of three reads as position 1 of 3.
            val altText = stringResource(
                id = R.string.horizontal_banners_content_description,
                realPageIndex + 1,
                horizontalBannerState.banners.size,
                pagerBannerItem.contentDescription,
            )

            // Width over height of the first banner's resolution, e.g. 1200 by 600 gives 2.0;
            // every page is laid out with this one ratio.
            val aspectRatio = remember { derivedStateOf { getBannerAspectRatio(horizontalBannerState) } }

            val clipModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(getAspectRatioValue(aspectRatio))
                .fillMaxWidth()
                .testTag("horizontal-banners")
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.horizontal_banners_corner_radius)))

            // clearAndSetSemantics drops the semantics of all pages and leaves one node with the
            // current banner's description, so accessibility services read the pager as a single
            // element.
            HorizontalPager(
                state = pagerState,
                modifier = clipModifier
                    .clearAndSetSemantics(
                        properties = remember(isFocused, altText) {
                            { semanticsPropertyReceiver: SemanticsPropertyReceiver ->
                                applyBannerSemantics(isFocused, altText, semanticsPropertyReceiver)
                            }
                        },
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = true),
                        onClick = remember(pagerBannerItem, onBannerClick, realPageIndex) {
                            {
                                // A click always targets the banner on the current page, with the
                                // real index captured when this lambda was remembered.
                                onBannerClicked(isLongClick, pagerBannerItem, onBannerClick, realPageIndex)
                            }
                        },
                    ),
            ) {
                // it is the pager page here; buffer pages map to the same banner as their real
                // counterpart, so the loop edges show the expected images.
                val index = getRealPageIndex(PAGER_BUFFER_SIZE, it, horizontalBannerState.banners.size)
                val imageModifier = Modifier.fillMaxWidth()
                val pagerBannerItem = horizontalBannerState.banners[index]

                // Click and visibility handling are turned off per image because the pager handles
                // both as a whole.
                BannerImage(
                    bannerViewState = pagerBannerItem,
                    modifier = imageModifier,
                    isClickable = false,
                    shouldTrackVisibility = false,
                    testTag = "horizontal-banners",
                    onBannerLoaded = remember(horizontalBannerState, index, onBannerLoaded) {
                        {
                            // Inside this lambda it is the string BannerImage passes, not the
                            // page; a buffer page and its real page report the same index, and a
                            // banner without an ad model reports nothing.
                            horizontalBannerState.banners[index].banner?.let { banner ->
                                onBannerLoaded(banner, it, index)
                            }
                        }
                    },
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = SaltTheme.spacing.spacingS0)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The button shows playing only while autoplay is on and the user has not paused;
                // its callback passes the requested paused value.
                playPauseButton(
                    modifier = Modifier.testTag("horizontal-banners-play-pause-button"),
                    onClick = { isPaused ->
                        onPlayPauseToggled(
                            horizontalBannerManager,
                            onHorizontalBannerStateChange,
                            horizontalBannerState,
                            pagerState,
                            isUserPaused,
                            isPaused,
                        )
                    },
                    isPlaying = autoPlay.value && !isUserPaused.value,
                )
                SaltDivider(
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.horizontal_banners_divider_height))
                        .padding(horizontal = SaltTheme.spacing.spacingQ0),
                    orientation = DividerOrientation.VERTICAL,
                )
                // Dots follow the real index and full banner count, with at most DEFAULT_DOT_COUNT
                // drawn.
                HorizontalBannersAnimatedPaginationDots(
                    selectedIndex = getRealPageIndex(
                        PAGER_BUFFER_SIZE,
                        pagerState.currentPage,
                        horizontalBannerState.banners.size,
                    ),
                    pageCount = horizontalBannerState.banners.size,
                    visibleCount = indicatorsSize,
                )
            }
        }
    } else if (horizontalBannerState.banners.isNotEmpty()) {
        // A single banner skips the pager, manager and controls; its load and click reports always
        // use index 0.
        val pagerBannerItem = horizontalBannerState.banners.first()
        ClickableAdvertisingBanner(
            bannerViewState = pagerBannerItem,
            modifier = modifier,
            tagPrefix = "hero-banner",
            onBannerLoaded = remember(pagerBannerItem, onBannerLoaded) {
                { testTag -> onHeroBannerLoaded(pagerBannerItem, onBannerLoaded, testTag) }
            },
            bannerClickListener = remember(pagerBannerItem, onBannerClick) {
                { testTag -> onHeroBannerClicked(pagerBannerItem, onBannerClick, testTag) }
            },
        )
    }
}

/**
 * True only when TalkBack and an accessibility service are both on, read from the current Context
 * on each call.
 */
@Composable
private fun isAccessibilityEnabled(): Boolean {
    val context = LocalContext.current
    return context.isTalkBackEnabled() && context.isAccessibilityServiceEnabled()
}

/**
 * Read inside snapshotFlow, so the flow emits when isScrollInProgress changes.
 */
private fun isPagerScrolling(pagerState: PagerState) = pagerState.isScrollInProgress

// Maps a pager page, including the buffer pages at both ends, to the index of the real banner.
private fun getRealPageIndex(bufferPageCount: Int, page: Int, size: Int) =
    if (page < bufferPageCount) {
        // With three banners (pages 0 to 6): page 0 gives 1, page 1 gives 2, pages 2 to 4 give 0
        // to 2, page 5 gives 0 and page 6 gives 1. size must be at least bufferPageCount, or low
        // pages give negative indices.
        size - (bufferPageCount - page)
    } else {
        (if (page > size - 1 + bufferPageCount) page - size else page) - bufferPageCount
    }

/**
 * Starts the manager once per entry into composition, watches the pager for the end of each
 * scroll, and stops the manager when the effect leaves.
 */
@Composable
private inline fun registerManagerEffect(
    horizontalBannerManager: HorizontalBannerManager,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    pageCount: Int,
    crossinline onHorizontalBannerStateChange: (HorizontalBannerState) -> Unit,
    horizontalBannerState: HorizontalBannerState,
    isUserPaused: MutableState<Boolean>,
) {
    val currentPageCount = rememberUpdatedState(pageCount)
    val currentBannerState = rememberUpdatedState(horizontalBannerState)
    DisposableEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition. The lambdas below read the latest
        // pageCount and horizontalBannerState through updated state holders.
        horizontalBannerManager.start()

        // snapshotFlow emits only when the scrolling flag changes, so the body runs once per
        // settle, plus once at start while the pager is idle.
        coroutineScope.launch {
            snapshotFlow { isPagerScrolling(pagerState) }.collect { isScrolling ->
                if (!isScrolling) {
                    val previousPage = pagerState.currentPage
                    // currentPage here holds the last pager index, pageCount minus 1.
                    val currentPage = currentPageCount.value - 1
                    // When a buffer page at either end is reached, jump silently to the matching real page.
                    if (previousPage == 0) {
                        // With three banners, page 0 (banner 1) jumps to page 3 (also banner 1);
                        // scrollToPage does not animate, so the swap cannot be seen.
                        pagerState.scrollToPage(currentPageCount.value - EXTRA_PAGES_FOR_SCROLL)
                    } else if (previousPage == currentPage) {
                        // With three banners, last page 6 (banner 1) jumps to page 3, which shows
                        // the same banner.
                        pagerState.scrollToPage(PAGER_BUFFER_SIZE + 1)
                    }
                    // Reported after any jump, so the stored page is the real index where the
                    // pager now rests, along with the current pause flag.
                    onHorizontalBannerStateChange(
                        currentBannerState.value.copy(
                            currentPage = getRealPageIndex(
                                PAGER_BUFFER_SIZE,
                                pagerState.currentPage,
                                currentBannerState.value.banners.size,
                            ),
                            isUserPaused = isUserPaused.value,
                        ),
                    )
                }
            }
        }
        // Pairs with start above; the collector belongs to the remembered coroutine scope, which
        // is cancelled when the composable leaves composition.
        onDispose { horizontalBannerManager.stop() }
    }
}

private inline fun createAutoPlayState(): MutableState<Boolean> =
    mutableStateOf(true)

/**
 * Seeds the saved pause flag from the stored state, so a pause survives the pager being rebuilt
 * from that state.
 */
private inline fun createUserPausedState(horizontalBannerState: HorizontalBannerState) =
    mutableStateOf(horizontalBannerState.isUserPaused)

/**
 * Called by onShown once the visibility threshold is met; onBannersHidden below is its
 * counterpart.
 */
private inline fun onBannersShown(
    horizontalBannerManager: HorizontalBannerManager,
) {
    horizontalBannerManager.setShown(true)
}

private inline fun onBannersHidden(
    horizontalBannerManager: HorizontalBannerManager,
) {
    horizontalBannerManager.setShown(false)
}

private inline fun onHeroBannerLoaded(
    pagerBannerItem: BannerViewState,
    onBannerLoaded: (ProductsAdBanner, String, Int) -> Unit,
    testTag: String,
) {
    // Hero loads always report index 0 and report nothing when the banner has no ad model.
    pagerBannerItem.banner?.let { banner -> onBannerLoaded(banner, testTag, 0) }
}

/**
 * Float divided by the Int height; reads only the first banner, which the pager branch guarantees
 * exists.
 */
private inline fun getBannerAspectRatio(horizontalBannerState: HorizontalBannerState) =
    horizontalBannerState.banners.first().imageInfo.resolution.let { size ->
        size.width.toFloat() / size.height
    }

/**
 * Reading value during composition subscribes the caller to the derived ratio.
 */
private inline fun getAspectRatioValue(
    aspectRatio: State<Float>,
) = aspectRatio.value

private inline fun applyBannerSemantics(
    isFocused: State<Boolean>,
    altText: String,
    semanticsPropertyReceiver: SemanticsPropertyReceiver,
) {
    // A polite live region is set only while the pager has focus, so page changes are announced to
    // a focused user without cutting off current speech.
    if (isFocused.value) {
        semanticsPropertyReceiver.liveRegion = LiveRegionMode.Polite
    }
    semanticsPropertyReceiver.contentDescription = altText
}

private inline fun onBannerClicked(
    isLongClick: MutableState<Boolean>,
    pagerBannerItem: BannerViewState,
    onBannerClick: (ProductsAdBanner, String, Int) -> Unit,
    realPageIndex: Int,
) {
    // Clicks are dropped while isLongClick is true; the image name is sent as the tag, with the
    // real index.
    if (!isLongClick.value) {
        pagerBannerItem.banner?.let { banner -> onBannerClick(banner, pagerBannerItem.imageInfo.name, realPageIndex) }
    }
}

private inline fun onPlayPauseToggled(
    horizontalBannerManager: HorizontalBannerManager,
    onHorizontalBannerStateChange: (HorizontalBannerState) -> Unit,
    horizontalBannerState: HorizontalBannerState,
    pagerState: PagerState,
    isUserPaused: MutableState<Boolean>,
    isPaused: Boolean,
) {
    // Like the settle handler, this stores a real banner index rather than the raw pager page.
    horizontalBannerManager.setUserPaused(isPaused)
    // isUserPaused is read after setUserPaused, so the report carries whatever the shared holder
    // holds at that moment.
    onHorizontalBannerStateChange(
        horizontalBannerState.copy(
            currentPage = getRealPageIndex(
                PAGER_BUFFER_SIZE,
                pagerState.currentPage,
                horizontalBannerState.banners.size,
            ),
            isUserPaused = isUserPaused.value,
        ),
    )
}

private inline fun onHeroBannerClicked(
    pagerBannerItem: BannerViewState,
    onBannerClick: (ProductsAdBanner, String, Int) -> Unit,
    testTag: String,
) {
    // Like onHeroBannerLoaded, the index is always 0 and nothing is sent without an ad model.
    pagerBannerItem.banner?.let { banner -> onBannerClick(banner, testTag, 0) }
}
