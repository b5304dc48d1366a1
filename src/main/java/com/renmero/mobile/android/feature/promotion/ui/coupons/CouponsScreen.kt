/*
 * Renders the coupons screen in Compose and connects it to a CouponsViewModel. CouponsScreen
 * collects the view model's UI state and page view id, and passes the model's methods down as
 * callbacks to stateless content. Two effect-only composables run beside the content: one reports
 * a page view on every resume, and one turns the model's events into navigation. CouponsContent
 * picks loading, error, empty or list, in that priority order. The list is a header above a grid
 * of coupons sized from the available width. The header and the items share one impression state,
 * and every impression key includes the current page view id.
 */
package com.renmero.mobile.android.feature.promotion.ui.coupons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.browse.SyntheticCategoriesProvider
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsAsGrid
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.utils.calculateColumns
import com.renmero.mobile.android.feature.promotion.domain.OnboardingCardType
import com.renmero.mobile.android.feature.promotion.ui.onboarding.LearnMoreButton
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingBottomSheetFragment
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingByWidth
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingCallbacks
import com.renmero.mobile.android.feature.promotion.ui.onboarding.OnboardingData
import com.renmero.mobile.android.lib.browse.navigation.BrowsePromotionsContainerParams
import com.renmero.mobile.android.lib.promotion.domain.Coupon
import com.renmero.mobile.android.lib.promotion.navigation.CouponsToHomeParams
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentParams
import java.util.UUID
import kotlinx.coroutines.flow.SharedFlow
import tv.abema.compose.impression.ImpressionState
import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Entry point for the screen. The view model and list state default to instances taken from
 * composition. resolveFragment is only called when a navigation event arrives, so the fragment is
 * looked up at that moment rather than captured once.
 */
@Composable
fun CouponsScreen(
    model: CouponsViewModel = viewModel(),
    state: LazyListState = rememberLazyListState(),
    resolveFragment: () -> Fragment,
) {
    SaltTheme {
        // Placed outside CouponsContent so page views are reported whatever state the content is
        // in, including loading and error.
        PageViewReporter(model::reportPageViewEvent)
        CouponsNavigator(model.events, model.navigator, resolveFragment)

        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
        // the screen does not update in the background.
        val uiState = model.uiState.collectAsStateWithLifecycle()
        // Kept as a State object and read only inside CouponsSuccess, so a new page view id is
        // read in the list scope rather than here.
        val pageViewId = model.pageViewId.collectAsStateWithLifecycle()
        // The view model itself serves as the OnboardingCallbacks implementation.
        CouponsContent(
            state = uiState.value,
            lazyListState = state,
            pageViewIdState = pageViewId,
            onClick = model::onCouponClick,
            onRetry = model::onRetry,
            onPromotionsClick = model::onPromotionsClick,
            onCouponImpression = model::onCouponImpression,
            onboardingCallbacks = model,
        )
    }
}

/**
 * Stateless content chooser. The order of the when branches decides which state wins. With
 * loading=true, the loading screen shows even if an error or coupons are present. With
 * loading=false, an error set and three coupons, the error screen shows. Only a list that is empty
 * with no error reaches the empty screen.
 */
@Composable
fun CouponsContent(
    state: CouponsViewState,
    lazyListState: LazyListState,
    pageViewIdState: State<UUID>,
    onClick: (Coupon, Int) -> Unit,
    onRetry: () -> Unit,
    onPromotionsClick: () -> Unit,
    onCouponImpression: (Coupon, Int) -> Unit,
    onboardingCallbacks: OnboardingCallbacks,
) {
    when {
        state.loading -> LoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("Coupons-loading"),
        )
        // Retry is the only action on the error screen; its button calls onRetry.
        state.error != null -> ErrorScreenWithButton(
            onButtonClick = onRetry,
            modifier = Modifier.testTag("Coupons-error"),
        )
        // An empty list shows a button that raises onPromotionsClick. The list branch that follows
        // passes the inverse of onboardingDismissed as showOnboarding.
        state.coupons.isEmpty() -> EmptyOrErrorScreen(
            modifier = Modifier.testTag("Coupons-empty"),
            title = stringResource(R.string.coupons_empty_title),
            icon = R.drawable.ic_coupon,
            token = colorResource(R.color.coupons_empty_image_tint),
            content = stringResource(R.string.coupons_empty_message),
            buttonText = stringResource(R.string.coupons_empty_button),
            onButtonClick = onPromotionsClick,
        )
        else -> CouponsSuccess(
            state.coupons,
            lazyListState,
            pageViewIdState,
            !state.onboardingDismissed,
            onClick,
            onCouponImpression,
            onboardingCallbacks,
        )
    }
}

/**
 * Lays out the loaded list. A header is the first lazy item, followed by the coupons arranged as a
 * grid inside one LazyColumn, so the header scrolls away with the coupons.
 */
@Composable
private fun CouponsSuccess(
    coupons: List<Coupon>,
    lazyListState: LazyListState,
    pageViewIdState: State<UUID>,
    showOnboarding: Boolean,
    onClick: (Coupon, Int) -> Unit,
    onCouponImpression: (Coupon, Int) -> Unit,
    onboardingCallbacks: OnboardingCallbacks,
) {
    // RootContent provides the modifier, the usable width and a WindowType. The width feeds the
    // column count and the WindowType chooses the header layout.
    RootContent { modifier, width, widthType ->
        val contentPadding = PaddingValues(horizontal = 0.dp, vertical = SaltTheme.spacing.spacingS0)
        val horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
        val verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
        // The column count is derived from couponWidth as the minimum item width, the available
        // width, the padding and the horizontal spacing. A wider window therefore fits more
        // coupons per row.
        val columnCount = calculateColumns(
            density = LocalDensity.current,
            itemMinWidth = couponWidth,
            maxWidth = width,
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
        )
        // One impression state is created here and shared by the header's learn-more impression
        // and every coupon impression.
        val impressionState = rememberImpressionState()
        // The page view id is read once per composition and passed to the header and the items as
        // their impression key suffix.
        val pageViewId = pageViewIdState.value
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
        ) {
            item {
                CouponsHeader(
                    widthType = widthType,
                    size = coupons.size,
                    showOnboarding = showOnboarding,
                    pageViewId = pageViewId,
                    onboardingCallbacks = onboardingCallbacks,
                    impressionState = impressionState.value,
                )
            }

            // Keys depend only on position. For index 2, the key is "Coupon-item-key-2", which
            // serves as the test tag and, with the page view id appended, as the impression key.
            val itemKey: (Int, Coupon) -> String = { index, _ -> "Coupon-item-key-$index" }
            // itemsAsGrid splits the coupons into rows of columnCount items, spaced with the same
            // horizontal arrangement that was used to compute the count.
            itemsAsGrid(
                items = coupons,
                columns = columnCount,
                horizontalArrangement = horizontalArrangement,
            ) { index, coupon ->
                CouponItem(
                    coupon = coupon,
                    index = index,
                    itemKey = itemKey,
                    onClick = onClick,
                    onCouponImpression = onCouponImpression,
                    pageViewId = pageViewId,
                    impressionState = impressionState,
                )
            }
        }
    }
}

/**
 * Shows the coupon count heading plus either a standalone learn-more button or the onboarding
 * block. After a learn-more click or a card dismiss, it moves focus back to the header.
 */
@Composable
private fun CouponsHeader(
    widthType: WindowType,
    size: Int,
    showOnboarding: Boolean,
    pageViewId: UUID,
    onboardingCallbacks: OnboardingCallbacks,
    impressionState: ImpressionState,
) {
    // Rebuilt from string resources on each composition of the header.
    val onboardingData = onboardingData()
    // Set by the wrapped callbacks and consumed by the SideEffect below, so each onboarding action
    // results in exactly one focus request.
    var requestFocus by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Focus goes back to the header content once an onboarding action has been handled.
    if (requestFocus) {
        // SideEffect runs after the composition is applied, so the focusRequester is already
        // attached when focus is requested. Clearing the flag first means the next recomposition
        // skips this branch.
        SideEffect {
            requestFocus = false
            focusRequester.requestFocus()
        }
    }

    // Delegates every callback to the incoming implementation unchanged, except the two overridden
    // methods, which first set the focus flag. A new wrapper object is built on each composition.
    val localOnboardingCallbacks = object : OnboardingCallbacks by onboardingCallbacks {
        override fun onLearnMoreClick(showDialog: Boolean, onboardingCardType: OnboardingCardType) {
            requestFocus = true
            onboardingCallbacks.onLearnMoreClick(showDialog, onboardingCardType)
        }

        override fun onOnboardingCardDismiss(onboardingCardType: OnboardingCardType) {
            requestFocus = true
            onboardingCallbacks.onOnboardingCardDismiss(onboardingCardType)
        }
    }
    // The row with its own LearnMoreButton is used only when the width is not COMPACT and
    // onboarding is not shown. Every other case takes the column, where OnboardingByWidth receives
    // showOnboarding and decides for itself.
    if (widthType != WindowType.COMPACT && !showOnboarding) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The plural form is chosen by count and the same number is passed as the format
            // argument. Size 1 and size 5 can therefore pick different plural strings, each
            // showing its number.
            Text(
                text = pluralStringResource(id = R.plurals.coupons_count, count = size, size),
                modifier = Modifier
                    .semantics { heading() },
                style = SaltTheme.typography.textStyle2,
            )
            // The button reports a LAUNCHER_CARD impression under a key that includes the page
            // view id. It is focusable so the shared focusRequester can target it. Its click
            // forwards showDialog=false through the wrapper, which sets the focus flag.
            LearnMoreButton(
                modifier = Modifier
                    .impression("Coupons-learn-more$pageViewId", impressionState) {
                        localOnboardingCallbacks.onOnboardingCardImpression(OnboardingCardType.LAUNCHER_CARD)
                    }
                    .focusRequester(focusRequester)
                    .focusable(),
                title = onboardingData.learnMore,
                description = onboardingData.buttonText,
                onClick = {
                    localOnboardingCallbacks.onLearnMoreClick(false, OnboardingCardType.LAUNCHER_CARD)
                },
            )
        }
    } else {
        // Column layout, used for COMPACT width or whenever onboarding is shown.
        Column(
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = pluralStringResource(id = R.plurals.coupons_count, count = size, size),
                modifier = Modifier
                    .semantics { heading() },
                style = SaltTheme.typography.textStyle2,
            )
            // learnMoreOnly is the inverse of showOnboarding. The wrapped callbacks and the
            // focusRequester are passed on, so actions inside the onboarding UI also return focus
            // here.
            OnboardingByWidth(
                learnMoreOnly = !showOnboarding,
                onboardingData = onboardingData,
                widthType = widthType,
                uuid = pageViewId,
                onboardingCallbacks = localOnboardingCallbacks,
                impressionState = impressionState,
                focusRequester = focusRequester,
            )
        }
    }
}

/**
 * One coupon tile. It is clickable, has a test tag, exposes a single accessibility node, and
 * reports an impression keyed by position and page view id.
 */
@Composable
private fun CouponItem(
    coupon: Coupon,
    index: Int,
    itemKey: (Int, Coupon) -> String,
    onClick: (Coupon, Int) -> Unit,
    onCouponImpression: (Coupon, Int) -> Unit,
    pageViewId: UUID,
    impressionState: State<ImpressionState>,
) {
    // Computed once for this item's composition and reused for both the test tag and the
    // impression key.
    val key = remember { itemKey(index, coupon) }
    val semantics = couponDescription(coupon)
    CouponBox(
        modifier = Modifier
            .clickable { onClick(coupon, index) }
            .testTag(key)
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the child semantics of the tile, so a screen
                // reader announces the whole coupon as one node with this description.
                contentDescription = semantics
                // Supplies the accessibility click action explicitly because the earlier semantics
                // were cleared. Returning true reports the action as handled.
                onClick {
                    onClick(coupon, index)
                    true
                }
            }
            .padding(vertical = SaltTheme.spacing.spacingQ0)
            .fillMaxHeight()
            .impression("$key$pageViewId", impressionState.value) {
                // Reported through the impression modifier together with the coupon's grid index.
                onCouponImpression(coupon, index)
            },
        coupon = coupon,
    )
}

/**
 * Reports a page view each time the lifecycle reaches RESUMED. For example, resume, pause and
 * resume again gives two reports. The effect restarts if the lifecycle owner changes.
 */
@Composable
private fun PageViewReporter(reportPageView: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect("ReportPageView", lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            reportPageView()
        }
    }
}

@Composable
private fun CouponsNavigator(
    events: SharedFlow<CouponsViewModel.Event>,
    navigator: Navigator,
    resolveFragment: () -> Fragment,
) {
    // The constant key means collection starts once when this enters composition and is not
    // restarted by recomposition. resolveFragment runs once per event.
    LaunchedEffect("CouponsNavigator") {
        events.collect { event ->
            val screenFragment = resolveFragment()
            when (event) {
                is CouponsViewModel.Event.NavigateToPromotionDetails -> navigator.navigate(
                    PromotionFragmentParams(
                        fragment = screenFragment,
                        promotionReference = event.promotionReference,
                        promotionType = PromotionType.COUPON,
                    )
                )
                // Promotions are opened on a synthetic promo category built from the fragment's
                // resources.
                CouponsViewModel.Event.NavigateToPromotions -> navigator.navigate(
                    BrowsePromotionsContainerParams(
                        starterFragment = screenFragment,
                        category = SyntheticCategoriesProvider(screenFragment.resources).promoCategory(),
                    )
                )

                // The onboarding dialog bypasses the navigator and is shown as a bottom sheet on
                // the fragment's parent fragment manager.
                CouponsViewModel.Event.NavigateToOnboardingDialog -> OnboardingBottomSheetFragment.show(
                    fragmentManager = screenFragment.parentFragmentManager,
                )
                CouponsViewModel.Event.NavigateToHome -> navigator.navigate(
                    CouponsToHomeParams(
                        starterFragment = screenFragment,
                    )
                )
            }
        }
    }
}

/**
 * Builds the spoken description from these parts in order: a fixed label, the expiry text, the
 * optional price, the short text, then the product names. Each part except the last is followed by
 * ". ". When value is null, the price part and its separator are left out entirely.
 */
@Composable
private fun couponDescription(coupon: Coupon): String = buildString {
    append(stringResource(R.string.coupon_content_description))
    append(". ")
    append(stringResource(R.string.coupon_expiry_date, coupon.expirationDate))
    append(". ")
    coupon.value?.let {
        append(stringResource(R.string.coupon_price, it))
        append(". ")
    }
    append(coupon.short)
    append(". ")
    // Product names are joined with ", ". An empty product list adds nothing, so the description
    // then ends with the trailing ". " from the short text.
    append(coupon.productImages.joinToString(", ", transform = Coupon.CouponProduct::name))
}

/**
 * Gathers the onboarding copy from resources. Each step pairs a title, formatted with its step
 * number 1, 2 or 3, with its description.
 */
@Composable
internal fun onboardingData() = OnboardingData(
    image = R.drawable.ic_coupon,
    title = stringResource(R.string.coupons_onboarding_title),
    description = stringResource(R.string.coupons_onboarding_description),
    steps = listOf(
        stringResource(R.string.coupons_onboarding_step_one_title, 1) to
            stringResource(R.string.coupons_onboarding_step_one_description),
        stringResource(R.string.coupons_onboarding_step_two_title, 2) to
            stringResource(R.string.coupons_onboarding_step_two_description),
        stringResource(R.string.coupons_onboarding_step_three_title, 3) to
            stringResource(R.string.coupons_onboarding_step_three_description),
    ),
    learnMore = stringResource(R.string.coupons_onboarding_learn_more),
    buttonText = stringResource(R.string.coupons_onboarding_button),
)

/**
 * Preview of the list state with two sample coupons built on an empty promotion reference,
 * onboarding hidden and no-op callbacks. The header layout follows the WindowType that RootContent
 * reports for the preview width.
 */
@Preview
@Composable
private fun CouponsScreenPreview() {
    // The random id is remembered so it stays the same across recompositions of the preview.
    val pageViewIdState = remember { mutableStateOf(UUID.randomUUID()) }
    SaltTheme {
        Box(
            modifier = Modifier.padding(SaltTheme.spacing.spacingS0),
            contentAlignment = Alignment.TopStart,
        ) {
            val promotionReference = PromotionReference.EMPTY
            CouponsSuccess(
                coupons = listOf(
                    Coupon(promotionReference, "\u00a30.50", "Muffins", emptyList(), "11/11/2023"),
                    Coupon(promotionReference, "\u00a31.50", "Jam & Berries", emptyList(), "11/11/2023"),
                ),
                lazyListState = rememberLazyListState(),
                pageViewIdState = pageViewIdState,
                showOnboarding = false,
                onClick = { _, _ -> },
                onCouponImpression = { _, _ -> },
                onboardingCallbacks = object : OnboardingCallbacks {
                    override fun onOnboardingCardClick(onboardingCardType: OnboardingCardType) {
                    }

                    override fun onOnboardingCardDismiss(onboardingCardType: OnboardingCardType) {
                    }

                    override fun onLearnMoreClick(showDialog: Boolean, onboardingCardType: OnboardingCardType) {
                    }

                    override fun onOnboardingCardImpression(onboardingCardType: OnboardingCardType) {
                    }
                },
            )
        }
    }
}
