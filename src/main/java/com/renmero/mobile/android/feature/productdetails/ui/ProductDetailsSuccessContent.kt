/*
 * Renders the scrollable success state of the product details screen from two view models. It
 * collects the details view state and the reviews state, and asks for reviews when the product has
 * a rating summary. It then shows an optional communications block and picks a compact or regular
 * composition by window type. The rating container reports its vertical position into remembered
 * state, and a rating bar click animates the shared scroll state to that position. Both
 * compositions take the details view model as several callback interfaces and the reviews view
 * model as the review callbacks.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlock
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Reads both view models directly, so each recomposition reflects their current flows; sort
 * selection is the only event passed up to the caller.
 */
@Composable
fun ProductDetailsSuccessContent(
    detailsVM: ProductDetailsViewModel,
    reviewsVM: ProductReviewsViewModel,
    onSortOptionSelected: (List<SortOption>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept as a State and read through value at each use, unlike the reviews state, which is
    // unwrapped once here.
    val viewState = detailsVM.viewState.collectAsStateWithLifecycle()
    val reviewsState = reviewsVM.state.collectAsStateWithLifecycle().value
    val scrollState = rememberScrollState()
    // Holds the rating container's offset as a float and starts at 0, so a click before the
    // listener reports scrolls to the top; an offset of 1234.6 becomes 1235 via roundToInt.
    val ratingPosition = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Reviews are only requested for products that carry a rating
    SideEffect {
        if (viewState.value.productDetails
                ?.product
                ?.productRatingSummary != null
        ) {
            reviewsVM.loadReviewsIfEmpty()
        }
    }

    // Scroll is applied to the outer column, so the communications block scrolls with the content,
    // and the same scrollState is what the rating bar click animates.
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(scrollState).testTag("product_details"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The block is only composed when its UI model is non-null; a click forwards that model's
        // communicationsBlock to the view model.
        viewState.value.communicationsBlockUiModel?.let {
            CommunicationsBlock(
                modifier = Modifier.testTag("product_details_communications_block"),
                uiModel = it,
                communicationBlockClick = { detailsVM.onCommunicationsBlockClicked(it.communicationsBlock) },
            )
        }
        // The lambda's modifier shadows the function parameter, so the caller's modifier only
        // reaches the outer column; the second argument is ignored.
        RootContent { modifier, _, windowType ->
            Column(
                modifier = modifier.padding(vertical = SaltTheme.spacing.spacingS0),
                verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
                horizontalAlignment = Alignment.Start,
            ) {
                // Only COMPACT takes the compact layout; every other window type falls through to
                // the regular composition.
                if (windowType == WindowType.COMPACT) {
                    ProductDetailsCompositionCompact(
                        productDetailsViewState = viewState.value,
                        productReviewsState = reviewsState,
                        productDetailsCallbacks = detailsVM,
                        bannerImagePresentationMapper = detailsVM.bannerImagePresentationMapper,
                        legalBadgeMapper = detailsVM.legalBadgeMapper,
                        referencePriceUIMapper = detailsVM.referencePriceUIMapper,
                        imageUrlProvider = detailsVM.imageUrlProvider,
                        ratingContainerPositionListener = { ratingPosition.floatValue = it },
                        ratingBarClick = { coroutineScope.launch { scrollState.animateScrollTo(ratingPosition.floatValue.roundToInt()) } },
                        showReviewErrorSnackBar = detailsVM::showReviewErrorSnackbar,
                        onSortOptionSelected = onSortOptionSelected,
                        reviewItemClickSubject = detailsVM.pageViewIdState,
                        productUiMapper = detailsVM.productUiMapper,
                        productCallbacks = detailsVM,
                        quickAddCallbacks = detailsVM,
                        productReviewsCallbacks = reviewsVM,
                    )
                } else {
                    // Gets the same inputs as the compact branch, except pageViewIdState is passed
                    // as itemInViewId rather than reviewItemClickSubject.
                    ProductDetailsComposition(
                        productDetailsViewState = viewState.value,
                        productReviewsState = reviewsState,
                        productDetailsCallbacks = detailsVM,
                        bannerImagePresentationMapper = detailsVM.bannerImagePresentationMapper,
                        legalBadgeMapper = detailsVM.legalBadgeMapper,
                        referencePriceUIMapper = detailsVM.referencePriceUIMapper,
                        imageUrlProvider = detailsVM.imageUrlProvider,
                        ratingContainerPositionListener = { ratingPosition.floatValue = it },
                        ratingBarClick = { coroutineScope.launch { scrollState.animateScrollTo(ratingPosition.floatValue.roundToInt()) } },
                        showReviewErrorSnackBar = detailsVM::showReviewErrorSnackbar,
                        onSortOptionSelected = onSortOptionSelected,
                        itemInViewId = detailsVM.pageViewIdState,
                        productUiMapper = detailsVM.productUiMapper,
                        productCallbacks = detailsVM,
                        quickAddCallbacks = detailsVM,
                        productReviewsCallbacks = reviewsVM,
                    )
                }
            }
        }
    }
}
