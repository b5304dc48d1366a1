/*
 * Renders the ratings-and-reviews block of a product details page. An overall rating header always
 * comes first, and its impression reports the rating summary. Below it, depending on the reviews
 * state, comes the review section, a loading indicator or an error screen with a retry button.
 * ProductRatingsAndReviews does the branching and passes its callbacks unchanged to
 * ProductReviewsSection, which lays out the breakdown, add-review button, title, sort control, a
 * capped list of reviews and a show-more button. Both functions collect the same pageLifecycle
 * flow, so every impression key carries the current page id and changes when that id changes.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.SortOption
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewItem
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewUITags
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewUiModelMapper
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState
import com.renmero.mobile.android.feature.productdetails.productreview.ui.SelectedSortOption

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.joda.time.DateTime

import tv.abema.compose.impression.impression
import tv.abema.compose.impression.rememberImpressionState

/**
 * Every callback defaults to a no-op, so callers wire up only the events they handle. If the state
 * is neither idle, loading nor error, only the overall rating header is drawn.
 */
@Composable
fun ProductRatingsAndReviews(
    modifier: Modifier = Modifier,
    ratingSummary: ProductRatingSummary,
    productReviewsState: ProductReviewsState,
    onDateFormat: (DateTime) -> String,
    onAddReviewClick: () -> Unit = {},
    onShowMoreReviewsClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onSortOptionSelected: (List<SortOption>) -> Unit = {},
    onReportShowHideReplyClick: (Boolean) -> Unit = {},
    onTranslation: (String) -> Unit = {},
    showReviewErrorSnackBar: (String) -> Unit = {},
    pageLifecycle: StateFlow<UUID?> = MutableStateFlow(null),
    onRatingSummaryClick: (ProductRatingSummary) -> Unit = {},
    onReviewItemImpression: (ProductReview, Int) -> Unit = { _, _ -> },
    onHelpfulness: (String) -> Unit = {},
) {
    Column(
        modifier = modifier
            .testTag("product_details_rating_review"),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingS0),
        horizontalAlignment = Alignment.Start,
    ) {
        // Until the flow holds an id, pageId is null and the key below ends in the text "null", as
        // happens with the default MutableStateFlow(null).
        val pageId by pageLifecycle.collectAsState()
        // This tracker is remembered per call of this composable and is separate from the one
        // inside ProductReviewsSection, so header and review impressions are tracked apart.
        val ratingsHistogramFESTracker = rememberImpressionState()

        OverallRatings(
            rating = ratingSummary.averageRating,
            count = ratingSummary.ratingCount,
            modifier = Modifier
                .focusable()
                .impression(
                    "product_details_rating_dashboard_key-$pageId",
                    ratingsHistogramFESTracker.value,
                ) {
                    // This lambda runs when the impression library reports the header as seen, not
                    // on a tap, and it hands over the whole summary rather than single fields.
                    onRatingSummaryClick(ratingSummary)
                },
        )
        // The checks run in order, so an idle state wins even if the loading or error flag is also
        // set, and loading wins over error.
        if (productReviewsState.isIdle) {
            ProductReviewsSection(
                state = productReviewsState,
                totalRatingsCount = ratingSummary.ratingCount,
                // Only the first five reviews are shown inline
                visibleReviewsLimit = 5,
                onDateFormat = onDateFormat,
                onAddReviewClick = onAddReviewClick,
                onShowMoreReviewsClick = onShowMoreReviewsClick,
                onSortOptionSelected = onSortOptionSelected,
                reportShowHideReplyClick = onReportShowHideReplyClick,
                onTranslation = onTranslation,
                onHelpfulness = onHelpfulness,
                showReviewErrorSnackBar = showReviewErrorSnackBar,
                pageLifecycle = pageLifecycle,
                onReviewItemImpression = onReviewItemImpression,
            )
        } else if (productReviewsState.loading) {
            // Stands in for the whole review section while reviews load; the header above stays
            // visible.
            AnnouncingLoadingScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SaltTheme.spacing.spacingP0)
                    .testTag("product_details_rating_review_loading_screen"),
            )
        } else if (productReviewsState.error) {
            // Retry is left entirely to the caller through onRetryClick; this screen keeps no
            // state of its own.
            ErrorScreenWithButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("product_details_rating_review_error_screen"),
                onButtonClick = onRetryClick,
            )
        }
    }
}

/**
 * Has no layout of its own: each child is emitted straight into the caller's Column, so the
 * caller's spacing and start alignment apply. Reviews beyond visibleReviewsLimit are never drawn
 * here, only reached through the show-more callback.
 */
@Composable
fun ProductReviewsSection(
    state: ProductReviewsState,
    totalRatingsCount: Int,
    visibleReviewsLimit: Int,
    onDateFormat: (DateTime) -> String,
    onAddReviewClick: () -> Unit,
    onShowMoreReviewsClick: () -> Unit,
    onSortOptionSelected: (List<SortOption>) -> Unit,
    reportShowHideReplyClick: (Boolean) -> Unit,
    onTranslation: (String) -> Unit,
    onHelpfulness: (String) -> Unit,
    showReviewErrorSnackBar: (String) -> Unit,
    pageLifecycle: StateFlow<UUID?> = MutableStateFlow(
        null,
    ),
    onReviewItemImpression: (ProductReview, Int) -> Unit,
) {
    SaltDivider()

    // The denominator comes from the caller's rating summary count, not from state.reviewsCount,
    // so ratings and written reviews may be counted differently.
    ratingsBreakdown(
        modifier = Modifier
            .focusable()
            .testTag("product_details_rating_review_ratings_breakdown"),
        ratingHistogram = state.ratingHistogram,
        total = totalRatingsCount,
    )

    SaltButton(
        onClick = onAddReviewClick,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("product_details_rating_review_add_review_button"),
        text = stringResource(R.string.add_review),
        type = SaltButtonType.Primary,
        icon = R.drawable.add_review_icon,
    )

    SaltDivider()

    // The title is formatted with state.reviewsCount and marked as a heading so accessibility
    // services can jump to it.
    Text(
        text = stringResource(R.string.customer_reviews_title, state.reviewsCount),
        modifier = Modifier
            .focusable()
            .testTag("customer-review-title")
            .semantics { heading() },
        style = SaltTheme.typography.textStyle3,
    )

    // The sort control only forwards the chosen options; the new order is expected to come back
    // through a new state.
    SelectedSortOption(
        modifier = Modifier.fillMaxWidth(),
        sortOptions = state.sortOptions,
        onSortOptionSelected = onSortOptionSelected,
    )

    // The empty message appears alongside, not instead of, the show-more button, which can still
    // show if lastPageReached is false.
    if (state.reviews.isEmpty()) {
        Text(
            text = stringResource(R.string.reviews_empty),
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0)
                .focusable()
                .testTag("product_details_rating_review_empty"),
            style = SaltTheme.typography.textStyle4,
        )
    }

    // Collected again here because this composable can be used on its own with its own
    // pageLifecycle.
    val pageId by pageLifecycle.collectAsState()
    val ratingAndReviewFESTracker = rememberImpressionState()

    // Only the first visibleReviewsLimit reviews are drawn: with 8 loaded and a limit of 5,
    // indices 0 to 4 appear.
    state.reviews
        .take(visibleReviewsLimit)
        .forEachIndexed { index, review ->

            val reviewItemId = remember {
                "product_details_review_item_key-$index"
            }

            // Placing the divider before each item separates the first review from the sort
            // control too, with no trailing divider after the last one.
            SaltDivider()
            // The impression key joins the index key and pageId with no separator, for example
            // "product_details_review_item_key-2" followed by the id. The key depends on position,
            // not on which review sits there, and the callback receives both the review and its
            // index.
            ProductReviewItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusable()
                    .testTag(ProductReviewUITags.reviewItemTag(index))
                    .impression(
                        reviewItemId + pageId,
                        ratingAndReviewFESTracker.value,
                    ) { onReviewItemImpression(review, index) },
                model = ProductReviewUiModelMapper.map(
                    review = review,
                    isReviewTranslationEnabled = state.isReviewTranslationEnabled,
                    isVerifiedReviewsEnabled = state.isVerifiedReviewsEnabled,
                    isReviewHelpfulnessEnabled = state.isReviewHelpfulnessEnabled,
                    appLanguage = state.appLanguage,
                    onDateFormat = onDateFormat,
                ),
                onTranslation = onTranslation,
                onHelpfulness = onHelpfulness,
                onRetailerResponseToggle = reportShowHideReplyClick,
                onError = showReviewErrorSnackBar,
            )
        }

    // Worked cases: with 5 reviews, a limit of 5 and the last page reached, the button is hidden;
    // with 6 reviews it shows; with 3 reviews and more pages pending, it also shows.
    if (state.reviews.size > visibleReviewsLimit || !state.lastPageReached) {
        SaltButton(
            onClick = onShowMoreReviewsClick,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("product_details_rating_review_show_more_reviews_button"),
            text = stringResource(R.string.show_more_reviews),
            type = SaltButtonType.ActionLight,
        )
    }
}
