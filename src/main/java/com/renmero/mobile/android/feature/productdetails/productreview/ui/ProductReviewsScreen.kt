/*
 * Renders a product's reviews in Compose from a view model's state flow. ProductReviewsScreen
 * picks a full list, a full-screen error or a full-screen loader from state flags and passes view
 * model methods down as callbacks. ProductReviewsList asks for more reviews when the last visible
 * row nears the end of the loaded reviews, draws a sort header, dividers and mapped review items,
 * and reports each review position once when it first becomes visible. The preview entry draws the
 * list with no-op callbacks and the platform medium date format.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.RootContent
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.Spacing
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import org.joda.time.DateTime
import java.util.Collections

@Composable
fun ProductReviewsScreen(
    viewModel: ProductReviewsViewModel,
    onSortOptionSelected: (List<SortOption>) -> Unit,
    modifier: Modifier = Modifier,
    onSelection: (linkUrl: String) -> Unit = {}
) {
    // Collection follows the lifecycle, and each new state value recomposes the screen.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // Branch order decides ties: if isIdle and error are both true the list wins, and if no flag
    // is set nothing is drawn.
    when {
        state.isIdle -> ProductReviewsList(
            state = state,
            onDateFormat = viewModel::formatDate,
            modifier = modifier,
            onLoadMore = viewModel::reloadReviews,
            onRetry = viewModel::onRetryClicked,
            onSortOptionSelected = onSortOptionSelected,
            onItemViewed = viewModel::onReviewItemClicked,
            onTranslation = viewModel::onReviewTranslationToggled,
            onHelpfulness = viewModel::onReviewHelpfulnessVoted,
            onSelection = onSelection
        )

        // Full-screen states replace the whole list, unlike the inline error and loading rows
        // appended inside the list.
        state.error -> ErrorScreenWithButton(
            modifier = Modifier.testTag("product_reviews_screen_error_screen"),
            onButtonClick = viewModel::onRetryClicked
        )

        state.loading -> LoadingScreen(
            modifier = Modifier
                .fillMaxSize()
                .testTag("product_reviews_screen_loading_screen")
        )

        else -> Unit
    }
}

@Composable
private fun ProductReviewsList(
    state: ProductReviewsState,
    onDateFormat: (DateTime) -> String,
    modifier: Modifier = Modifier,
    onLoadMore: () -> Unit = {},
    onRetry: () -> Unit = {},
    onSortOptionSelected: (List<SortOption>) -> Unit,
    onItemViewed: (ProductReview, Int) -> Unit,
    onTranslation: (reviewId: String) -> Unit,
    onHelpfulness: (reviewId: String) -> Unit,
    onSelection: (linkUrl: String) -> Unit = {}
) {
    RootContent(modifier) { rootModifier, _, _ ->

        val lazyListState = rememberLazyListState()

        //When user gets to the second last item LazyList probably should be already reloading for us new reviews content
        if (!state.showError && !state.showLoading && !state.lastPageReached &&
            (lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) > state.reviews.size - 2
        ) {
            // This is a plain call during composition, not inside an effect.
            onLoadMore()
        }

        // Remembered across recompositions, so reports survive scrolling but are lost when this
        // content leaves composition.
        val reportedViewedReviews = remember { Collections.synchronizedSet(HashSet<String>()) }

        LazyColumn(modifier = rootModifier.testTag("product_reviews_screen_list"), state = lazyListState) {
            item {
                SelectedSortOption(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SaltTheme.spacing.spacingS0),
                    sortOptions = state.sortOptions,
                    onSortOptionSelected = onSortOptionSelected
                )
            }
            // Keys come from the position, not the review's identity, so the reported set tracks
            // positions.
            items(state.reviews.count(), key = { "reviews-$it" }) { index ->
                val reviewItem = state.reviews[index]
                // Rebuilds the same string as the item key so it can be matched against
                // visibleItemsInfo keys.
                val key = remember { "reviews-$index" }

                SaltDivider(
                    modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0)
                )

                ProductReviewItem(
                    modifier = Modifier.testTag(ProductReviewUITags.reviewItemTag(index)),
                    model =
                    ProductReviewUiModelMapper.map(
                        review = reviewItem,
                        isReviewTranslationEnabled = state.isReviewTranslationEnabled,
                        isVerifiedReviewsEnabled = state.isVerifiedReviewsEnabled,
                        isReviewHelpfulnessEnabled = state.isReviewHelpfulnessEnabled,
                        appLanguage = state.appLanguage,
                        onDateFormat = onDateFormat
                    ),
                    onTranslation = onTranslation,
                    onHelpfulness = onHelpfulness,
                )

                // Each review is reported only once, the first time it shows up among the visible items.
                if (!reportedViewedReviews.contains(key) &&
                    lazyListState.layoutInfo.visibleItemsInfo.any { it.key == key }
                ) {
                    reportedViewedReviews.add(key)
                    // The index passed is the position in state.reviews, without the header
                    // offset.
                    onItemViewed(reviewItem, index)
                }
            }

            // The inline error row sits after the reviews, and its retry uses the same handler as
            // the full-screen error.
            if (state.showError) {
                item {
                    ErrorScreenWithButton(
                        modifier = Modifier.testTag("product_reviews_screen_error_item"),
                        onButtonClick = onRetry
                    )
                }
            }

            if (state.showLoading) {
                item {
                    LoadingScreen(modifier = Modifier.testTag("product_reviews_screen_loading_item"))
                }
            }
        }
    }
}

/**
 * Date formatting comes from the given Context rather than the view model, so previews need no
 * view model.
 */
@Composable
internal fun PreviewProductReviews(state: ProductReviewsState, currentContext: Context) {
    Surface {
        ProductReviewsList(
            state = state,
            onDateFormat = { DateFormat.getMediumDateFormat(currentContext).format(it.toDate()) },
            onSortOptionSelected = {},
            onItemViewed = { _, _ -> },
            onTranslation = {},
            onHelpfulness = {}
        )
    }
}
