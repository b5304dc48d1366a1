/*
 * Renders the loaded product screen as a two-page horizontal pager, details then reviews, above a
 * bottom bar for quantity and quick add. Events from the details view model are collected through
 * ProductDetailsEventEffect, and its page callback scrolls this pager, so a reviews request from
 * the details page moves the user sideways. The bottom bar reads counterState from the details
 * view model's collected view state and passes quantity and quick-add actions back to that view
 * model with the current product and analytics data.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsScreen
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import kotlinx.coroutines.launch

@Composable
@Suppress("LongParameterList")
fun ProductDetailSuccessScreen(
    activity: AppCompatActivity,
    detailsVM: ProductDetailsViewModel,
    reviewsVM: ProductReviewsViewModel,
    showSortDialog: (List<SortOption>) -> Unit,
    product: ProductItem,
    analyticsData: AnalyticsProductListData,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // One page for the details and one for the reviews
    val pagerState = rememberPagerState(pageCount = { 2 })
    // Scope bound to this composition: the event callback and back handler need it to start the
    // suspending page animation, and it is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Turns a Page into a pager index by its ordinal, the same mapping Page.entries[page] uses
    // below, so enum order and page order must agree.
    ProductDetailsEventEffect(detailsVM, activity) { page -> scope.launch { pagerState.animateScrollToPage(page.ordinal) } }

    // Lifecycle-aware collection stops while the activity is below STARTED and resumes with the
    // latest state.
    val viewState by detailsVM.viewState.collectAsStateWithLifecycle()

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Weight makes the pager take all height left over after the bottom bar is measured,
        // keeping the bar pinned below it.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            when (val currentPage = Page.entries[page]) {
                Page.Details -> ProductDetailsSuccessContent(
                    detailsVM = detailsVM,
                    reviewsVM = reviewsVM,
                    onSortOptionSelected = showSortDialog,
                )
                Page.Reviews -> {
                    // Keys stay fixed while the reviews page is composed, so one screen view is
                    // tracked each time the page enters composition.
                    LaunchedEffect(reviewsVM, currentPage) {
                        reviewsVM.trackScreenView()
                    }

                    ProductReviewsScreen(
                        viewModel = reviewsVM,
                        onSortOptionSelected = showSortDialog,
                    )

                    // Registered only while the reviews page is composed, so system back first
                    // returns to the details page instead of leaving the screen.
                    BackHandler {
                        scope.launch {
                            pagerState.animateScrollToPage(Page.Details.ordinal)
                        }
                    }
                }
            }
        }
        // Quick-add visibility is recomputed on every recomposition from product and isSelected.
        ProductDetailsBottomBar(
            showQuickAdd = detailsVM.productItemPresentationMapper.quickAddVisible(product, isSelected),
            counterState = viewState.counterState,
            onEditQuantity = { quantity ->
                detailsVM.tryEditQuantity(quantity, product, analyticsData)
            },
            onQuickAddClicked = { detailsVM.onQuickAddClicked(product, analyticsData) },
            onMaxQuantity = detailsVM::onMaxQuantityReached,
            onTimeRestricted = { detailsVM.showTimeRestrictedToast(product) },
        )
    }
}

/**
 * Starts one collection of the view model's shared events for as long as the view model stays the
 * same, passing each event to ProductDetailsEventCollector with the current view so accessibility
 * announcements have a target.
 */
@Composable
@Suppress("LongParameterList")
fun ProductDetailsEventEffect(
    viewModel: ProductDetailsViewModel,
    activity: AppCompatActivity,
    updateCurrentPage: (Page) -> Unit,
) {
    val view = LocalView.current
    val navHelper = viewModel.navHelper

    // The collector is built once per view model key, so it keeps the activity, view and callback
    // that were current when the effect launched.
    LaunchedEffect(viewModel) {
        viewModel.sharedEventFlow.collect(
            ProductDetailsEventCollector(
                navHelper,
                activity,
                viewModel,
                updateCurrentPage,
                view,
            ),
        )
    }
}
