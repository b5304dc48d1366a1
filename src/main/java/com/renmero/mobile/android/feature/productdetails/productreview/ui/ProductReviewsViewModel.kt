/*
 * Drives the product reviews screen: it loads reviews for one retailer product page by page,
 * exposes them as a StateFlow, and handles translation toggles, helpfulness votes, sort changes
 * and analytics. Each network action runs in viewModelScope under its own Job field, and a new one
 * is skipped while that job is active, so loads, translations and helpfulness votes each run at
 * most one at a time. sortOptionId and pageToken carry the paging cursor between loadReviews
 * calls, and onSortOptionSelected resets both. The track methods collect review and dashboard
 * impressions in sets, and the send methods flush them once a page view id exists.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.GetProductReviewTranslationUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.GetProductReviewsUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.RemoveReviewHelpfulnessUseCase
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.SubmitReviewHelpfulnessUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.ProductRatingsDashboardImpressionEvent
import com.renmero.mobile.android.service.analytics.events.ProductReviewImpressionEvent
import com.renmero.mobile.android.service.analytics.events.ProductReviewImpressionMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Receives retailerProductId through Factory when it is created; every other dependency comes from
 * injection. The overrides below are the ProductReviewsCallbacks handlers the UI calls.
 */
class ProductReviewsViewModel @AssistedInject constructor(
    @Assisted private val retailerProductId: RetailerProductReference,
    private val getProductReviews: GetProductReviewsUseCase,
    private val getProductReviewTranslation: GetProductReviewTranslationUseCase,
    private val submitReviewHelpfulness: SubmitReviewHelpfulnessUseCase,
    private val removeReviewHelpfulness: RemoveReviewHelpfulnessUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
    private val localeProvider: LocaleProvider,
) : ViewModel(), ProductReviewsCallbacks {

    /**
     * Starts in the loading state, and every change goes through update, so each transformation
     * applies to the latest value.
     */
    private val _state = MutableStateFlow(ProductReviewsState.getLoadingState())
    val state: StateFlow<ProductReviewsState> = _state.asStateFlow()

    /**
     * Null until the first successful load, then holds the option the server marked selected;
     * while it is null, an empty string is sent.
     */
    private var sortOptionId: String? = null

    /**
     * Cursor for the next page, taken from the last response's metadata; null means the first page
     * and is sent as an empty string.
     */
    private var pageToken: String? = null

    /**
     * One job per kind of request; each starter returns early while its job is active.
     */
    private var translationJob: Job? = null
    private var reviewsJob: Job? = null
    private var helpfulnessJob: Job? = null

    /**
     * Impressions wait here until a page view id is available; because these are sets, a component
     * equal to one already pending is not added twice.
     */
    private val pendingReviewImpressions = HashSet<PageComponentEvent.PageComponent>()
    private val pendingDashboardImpressions = HashSet<PageComponentEvent.PageComponent>()

    /**
     * A review whose customerFoundReviewHelpful is null cannot be voted on; true removes the vote
     * and false submits it. An unknown id does nothing.
     */
    override fun onReviewHelpfulnessVoted(reviewId: String) {
        val review = state.value.reviews.find { it.id == reviewId } ?: return
        when (review.customerFoundReviewHelpful) {
            true -> removeHelpfulness(reviewId = reviewId)
            false -> submitHelpfulness(reviewId = reviewId)
            null -> Unit
        }
    }

    override fun formatDate(dateTime: DateTime): String {
        return dateAndTimePresentationFormatter.formatDate(
            time = dateTime,
            dateFormat = DateAndTimePresentationFormatter.DateFormat.PAST_LONG,
            useRelativeDates = DateAndTimePresentationFormatter.HumanDisplay.ABSOLUTE,
            timeZone = DateAndTimePresentationFormatter.UseTimezone.DEVICE,
        )
    }

    override fun onReplyVisibilityChanged(isViewReply: Boolean) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            if (isViewReply) PageEventMapper.trackViewReplyClicked(pageViewId)
            else PageEventMapper.trackHideReplyClicked(pageViewId)
        }
    }

    override fun onRetryClicked() {
        loadReviews()
    }

    override fun onReviewTranslationToggled(reviewId: String) {
        // The flag is flipped on every call. Translation is requested only if the review, before
        // the flip, showed the original and no translatedTitle, or if the id was not found.
        if (!toggleReviewExpanded(reviewId = reviewId)) return
        // The flag flip made above stays in place even when this returns because a translation is
        // already loading.
        if (translationJob?.isActive == true) return

        _state.update { it.markReviewFlagged(id = reviewId) }

        translationJob = viewModelScope.launch {
            // runCatching also catches cancellation, so onFailure rethrows CancellationException;
            // the job then ends cancelled instead of changing the review's state.
            runCatching {
                getProductReviewTranslation(
                    reviewId = reviewId,
                    locale = localeProvider.invoke().language,
                )
            }.onSuccess { translation ->
                _state.update { it.applyTranslation(translation = translation) }
            }.onFailure { t ->
                if (t is CancellationException) throw t
                _state.update { it.markReviewEdited(reviewId = reviewId) }
            }
        }
    }

    /**
     * Only queues an impression and does not send it. sequence is the caller's position,
     * zero-based when called from trackReviewImpressions, and hasResponseFromRetailer is "true"
     * exactly when retailerResponse is not null.
     */
    override fun onReviewItemClicked(review: ProductReview, sequence: Int) {
        ProductReviewImpressionEvent(
            productStarRating = review.rating.toString(),
            sequence = sequence.toString(),
            submittedDate = review.createdDate.toString(),
            hasResponseFromRetailer = (review.retailerResponse != null).toString(),
        ).also { reviewEvent ->
            pendingReviewImpressions += ProductReviewImpressionMapper.reviewImpression(reviewEvent)
        }
    }

    override fun onRatingSummaryLoaded(ratingSummary: ProductRatingSummary) {
        // Tracked only while state.isIdle is true, and the histogram comes from state rather than
        // from ratingSummary.
        if (state.value.isIdle) {
            trackRatingsDashboardImpression(
                overallRating = ratingSummary.averageRating.toString(),
                histogram = state.value.ratingHistogram,
            )
        }
    }

    fun loadReviewsIfEmpty() {
        // Loads only when isIdle is false; otherwise the current state is left as it is.
        if (!state.value.isIdle) loadReviews()
    }

    fun reloadReviews() {
        loadReviews()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun loadReviews() {
        // Only one load runs at a time. Extra calls while loading return here without fetching;
        // onSortOptionSelected cancels the running load before calling this.
        if (reviewsJob?.isActive == true) return

        _state.update { it.showLoadingIfIdle() }

        reviewsJob = viewModelScope.launch {
            runCatching {
                // pageSize is fixed at 25, and the result is passed to appendReviews together with
                // the current state.
                getProductReviews(
                    retailerProductId = retailerProductId,
                    sortOptionId = sortOptionId.orEmpty(),
                    pageSize = 25,
                    nextPage = pageToken.orEmpty(),
                )
            }.onSuccess { reviews ->
                _state.update {
                    // Feature flags and the app language are read again on every successful
                    // response, so a flag change shows up with the next page.
                    it.appendReviews(
                        productReviews = reviews,
                        isReviewTranslationEnabled = isFeatureEnabled.invoke(FeatureFlag.REVIEW_TRANSLATIONS),
                        isVerifiedReviewsEnabled = isFeatureEnabled.invoke(FeatureFlag.VERIFIED_REVIEWS),
                        isReviewHelpfulnessEnabled = isFeatureEnabled.invoke(FeatureFlag.REVIEW_HELPFULNESS),
                        appLocale = localeProvider.invoke().language,
                    )
                }

                // The cursor fields change only after success. Example: a response with nextPage
                // "p2" makes the next call request "p2", and a later failure leaves "p2" in place,
                // so a retry asks for the same page.
                sortOptionId = reviews.metadata.sortOptions.find { it.selected }?.sortOptionId
                pageToken = reviews.metadata.nextPage
            }.onFailure { t ->
                if (t is CancellationException) throw t
                Timber.e(t, "Could not load reviews")
                _state.update { it.showErrorIfIdle() }
            }
        }
    }

    fun trackScreenView() {
        analyticsManager.recordEvent(PageViewEvent(PageId.PRODUCT_REVIEWS))
    }

    private fun trackRatingsDashboardImpression(overallRating: String, histogram: Map<Int, Int>) {
        // A star count missing from the map is sent as the text "null". Example: histogram {5 to
        // 12, 4 to 3} gives fiveStarRating "12", fourStarRating "3" and oneStarRating "null".
        ProductRatingsDashboardImpressionEvent(
            avgRating = overallRating,
            oneStarRating = histogram[1].toString(),
            twoStarRating = histogram[2].toString(),
            threeStarRating = histogram[3].toString(),
            fourStarRating = histogram[4].toString(),
            fiveStarRating = histogram[5].toString(),
        ).also { dashImpression ->
            pendingDashboardImpressions += ProductReviewImpressionMapper.ratingsDashboardImpression(
                dashboardImpressionEvent = dashImpression,
            )
        }
    }

    fun trackReviewImpressions() {
        // Only the first few reviews are tracked.
        if (state.value.isIdle) {
            // forEachIndexed is inline, so the return below exits trackReviewImpressions entirely.
            // With eight reviews, indices 0 to 4 are queued, and the loop stops at index 5.
            state.value.reviews.forEachIndexed { index, productReview ->
                if (index < PRODUCT_REVIEW_TRACK_AMOUNT) {
                    onReviewItemClicked(productReview, index)
                } else {
                    return
                }
            }
        }
    }

    fun sendReviewImpressions() {
        // With no page view id yet, the set is kept for a later call; toList copies it before
        // clear empties it.
        if (pendingReviewImpressions.isEmpty()) return
        pageViewEventReporterHelper.getPageViewId()?.let {
            analyticsManager.recordEvent(PageComponentEvent(it, pendingReviewImpressions.toList()))
            pendingReviewImpressions.clear()
        }
    }

    fun sendRatingsDashboardImpressions() {
        if (pendingDashboardImpressions.isEmpty()) return
        pageViewEventReporterHelper.getPageViewId()?.let {
            analyticsManager.recordEvent(PageComponentEvent(it, pendingDashboardImpressions.toList()))
            pendingDashboardImpressions.clear()
        }
    }

    fun onSortOptionSelected(sortOptionId: String) {
        // Reselecting the active option does nothing, so there is no reload and no analytics
        // event.
        if (this.sortOptionId == sortOptionId) return

        // Get the selected sort option
        val sortOption = state.value.sortOptions.find { it.sortOptionId == sortOptionId }
        // Analytics tracking for sort action
        sortOption?.let {
            pageViewEventReporterHelper.reportEvent { pageViewId ->
                PageEventMapper.trackReviewSortPreferenceChanged(
                    pageViewId = pageViewId,
                    sortOption = it,
                )
            }
        }

        // Cancelling first makes the job inactive, so the guard in loadReviews does not skip the
        // new request. The cleared page token makes that request fetch the first page with the new
        // sort.
        reviewsJob?.cancel()
        _state.update { ProductReviewsState.getLoadingState() }
        this.sortOptionId = sortOptionId
        pageToken = null
        loadReviews()
    }

    /**
     * Builds the new list from the snapshot taken here and writes it with copy, replacing whatever
     * reviews list state holds at that moment. indexOf locates the first element equal to the
     * found review.
     */
    private fun toggleReviewExpanded(reviewId: String): Boolean {
        val reviews = state.value.reviews

        val updatedReviews = reviews.find { it.id == reviewId }?.let { review ->
            reviews.toMutableList().apply {
                this[indexOf(review)] = review.copy(showOriginal = !review.showOriginal)
            }
        } ?: reviews

        _state.update { it.copy(reviews = updatedReviews) }
        // Reads showOriginal from the snapshot taken before the flip, so the result describes the
        // review as it was before the toggle.
        val review = reviews.find { it.id == reviewId } ?: return true

        return review.showOriginal && review.translatedTitle == null
    }

    @Suppress("TooGenericExceptionCaught")
    private fun submitHelpfulness(reviewId: String) {
        // Shares helpfulnessJob with removeHelpfulness, so a vote on any review is ignored while
        // another vote is in flight.
        if (helpfulnessJob?.isActive == true) return

        // State is marked before the request. On success, the returned result goes through
        // updateHelpfulness; on failure, markReviewDeleted is applied for the same id.
        _state.update { it.markReviewReported(id = reviewId) }

        helpfulnessJob = viewModelScope.launch {
            runCatching {
                submitReviewHelpfulness(reviewId = reviewId)
            }.onSuccess { successfulResult ->
                _state.update { it.updateHelpfulness(successfulResult) }
            }.onFailure { t ->
                if (t is CancellationException) throw t
                _state.update { it.markReviewDeleted(reviewId = reviewId) }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun removeHelpfulness(reviewId: String) {
        // Mirrors submitHelpfulness with the removal request, using the same job guard and the
        // same state steps.
        if (helpfulnessJob?.isActive == true) return

        _state.update { it.markReviewReported(id = reviewId) }

        helpfulnessJob = viewModelScope.launch {
            runCatching {
                removeReviewHelpfulness(reviewId = reviewId)
            }.onSuccess { successfulResult ->
                _state.update { it.updateHelpfulness(successfulResult) }
            }.onFailure { t ->
                if (t is CancellationException) throw t
                _state.update { it.markReviewDeleted(reviewId = reviewId) }
            }
        }
    }

    companion object {
        /**
         * Number of leading reviews that trackReviewImpressions queues.
         */
        private const val PRODUCT_REVIEW_TRACK_AMOUNT = 5
    }

    @AssistedFactory
    interface Factory {
        /**
         * The caller supplies the product reference and Dagger supplies the remaining constructor
         * parameters.
         */
        fun create(retailerProductId: RetailerProductReference): ProductReviewsViewModel
    }
}
