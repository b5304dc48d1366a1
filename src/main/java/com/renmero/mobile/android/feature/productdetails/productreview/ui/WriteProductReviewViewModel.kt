/*
 * Holds the state of a write-a-review form, validates it and submits it for one retailer product.
 * The UI writes text through updateFormText, and its scroll target is kept in scrollIndexState.
 * validateForm checks the star rating and the three text fields, sets their errors and moves the
 * scroll target to the first failing item. It then either reports an errors-displayed page view or
 * calls postReview. postReview sends the review through the use case, toggles the submitting flag
 * and publishes a one-shot result code on submitResult.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.SubmitProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.domain.usecase.SubmitProductReviewUseCase
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/**
 * The product reference is supplied per instance through Factory, and the other dependencies are
 * injected.
 */
class WriteProductReviewViewModel @AssistedInject constructor(
    config: Config,
    @Assisted
    private val retailerProductId: RetailerProductReference,
    private val submitProductReviewUseCase: SubmitProductReviewUseCase,
    private val productReviewMapper: WriteProductReviewMapper,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper
) : ViewModel() {

    @AssistedFactory
    interface Factory {

        fun create(
            retailerProductId: RetailerProductReference
        ): WriteProductReviewViewModel
    }

    /**
     * Each emission wraps either SUCCESS or an error code chosen by mapErrorCode, so observers can
     * react once per submission.
     */
    private val submitResult: MutableLiveData<Event<String>> = MutableLiveData()

    val ratingState = ProductRatingStateHost()

    /**
     * Set by validateForm to the first item with an error, and set back to NONE by
     * resetScrollIndex.
     */
    private val scrollIndexState = mutableStateOf(WriteProductReviewScrollIndexState())

    /**
     * orEmpty turns missing config values into empty strings.
     */
    val retailerCode = config.retailerCode().orEmpty()
    val termsAndConditionsUrl = config.getTermsAndConditionsUrl().orEmpty()
    val maxNicknameLength = config.reviewNicknameMaxLength()
    val maxReviewLength = config.reviewTextMaxLength()
    val maxTitleLength = config.reviewTitleMaxLength()

    /**
     * Holds one FieldState per text field, while the star rating lives in ratingState.
     * mutableMapOf keeps insertion order, so iteration runs TITLE, REVIEW, NICKNAME.
     */
    val formFields = mutableMapOf(
        ProductReviewForm.TITLE to FieldState(FormField(ProductReviewForm.TITLE.name, ProductReviewForm.TITLE.label())),
        ProductReviewForm.REVIEW to FieldState(FormField(ProductReviewForm.REVIEW.name, ProductReviewForm.REVIEW.label())),
        ProductReviewForm.NICKNAME to FieldState(FormField(ProductReviewForm.NICKNAME.name, ProductReviewForm.NICKNAME.label()))
    )

    private val submitting = mutableStateOf(false)

    fun getSubmitResult(): LiveData<Event<String>> = submitResult

    fun setScrollIndexState(scrollIndexState: WriteProductReviewScrollIndexState) {
        this.scrollIndexState.value = scrollIndexState
    }

    fun updateFormText(id: ProductReviewForm, text: String) {
        // An id with no entry in formFields is ignored.
        formFields[id]?.updateText(text)
    }

    fun clearFormField(id: ProductReviewForm) {
        // Only the error is cleared, and the entered text stays.
        formFields[id]?.clearError()
    }

    fun setSubmitting(isSubmitting: Boolean) {
        this.submitting.value = isSubmitting
    }

    fun isSubmitting() = submitting.value

    // Mapped by the declaration order of ProductReviewForm
    fun scrollIndexFor(id: ProductReviewForm) = when (id.ordinal) {
        0 -> ScrollIndex.RATING
        1 -> ScrollIndex.TITLE
        2 -> ScrollIndex.REVIEW
        3 -> ScrollIndex.NICKNAME
        else -> ScrollIndex.NONE
    }

    fun validateForm() {
        // The sorted set drops duplicates and orders entries by ScrollIndex's natural ordering, so
        // first() gives the earliest target in that order.
        val scrollIndexes = sortedSetOf<ScrollIndex>()

        // An unset rating, for example 0, is below the minimum of 1 and is flagged as an error.
        ratingState.setError(ratingState.rating() < MIN_PRODUCT_RATING)
        if (ratingState.hasError()) {
            scrollIndexes.add(ScrollIndex.RATING)
        }

        // Errors from an earlier attempt are removed before the fields are checked again.
        formFields.forEach { (field) ->
            clearFormField(field)
        }

        // Text fields are only required once any of them has been filled in
        val anyFieldFilled = formFields.any {
            it.value.text().isNotEmpty()
        }

        // If only the title is filled, review and nickname each get a required-field error. If all
        // three are empty, no text errors are set and only the rating decides the outcome.
        if (anyFieldFilled) {
            formFields.forEach { (field, state) ->
                if (state.text().isEmpty()) {
                    formFields[field]?.setError(productReviewMapper.mapRequiredFieldError(field.label()))
                    scrollIndexes.add(scrollIndexFor(field))
                }
            }
        }

        val newScrollIndex = if (scrollIndexes.isEmpty()) {
            // copy replaces only its first constructor property and keeps the rest of the current
            // state.
            getScrollIndexState().copy(ScrollIndex.NONE)
        } else {
            val firstElement = scrollIndexes.first()
            getScrollIndexState().copy(firstElement)
        }

        setScrollIndexState(newScrollIndex)

        // Any remaining error is reported to analytics instead of submitting, so postReview runs
        // only when the rating and all text fields are valid.
        if (formFields.values.any { !it.isValid() }) {
            reportPageView()
        } else if (ratingState.hasError()) {
            reportPageView()
        } else {
            postReview()
        }
    }

    /**
     * Empty text is sent as null, so a form with a rating and no text submits the rating alone.
     */
    private fun buildSubmitReview() =
        SubmitProductReview(
            rating = ratingState.rating().toInt(),
            title = formFields[ProductReviewForm.TITLE]?.text()?.takeIf { it.isNotEmpty() },
            review = formFields[ProductReviewForm.REVIEW]?.text()?.takeIf { it.isNotEmpty() },
            nickname = formFields[ProductReviewForm.NICKNAME]?.text()?.takeIf { it.isNotEmpty() }
        )

    private fun postReview() {
        viewModelScope.launch {
            runCatching {
                // The flag is raised inside runCatching, and both the success and failure branches
                // lower it again.
                setSubmitting(true)
                submitProductReviewUseCase(
                    retailerProductId,
                    buildSubmitReview()
                )
            }.onSuccess {
                submitResult.value = Event(SUCCESS)
                setSubmitting(false)
            }.onFailure {
                submitResult.value = Event(mapErrorCode(it))
                setSubmitting(false)
            }
        }
    }

    /**
     * Only a BadRequestException whose code is REVIEW_ALREADY_SUBMITTED or
     * REVIEW_VALIDATION_FAILED keeps that code. An unrecognised code, or any other exception type,
     * maps to UNKNOWN.
     */
    private fun mapErrorCode(error: Throwable) =
        if (error is BadRequestException) {
            when (error.errorCode()) {
                REVIEW_ALREADY_SUBMITTED -> REVIEW_ALREADY_SUBMITTED
                REVIEW_VALIDATION_FAILED -> REVIEW_VALIDATION_FAILED
                else -> UNKNOWN
            }
        } else {
            UNKNOWN
        }

    private fun reportPageView() {
        // The flags read the errors present at call time, so this must run after validateForm has
        // set them.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEventMapper.trackWriteReviewErrorsDisplayed(
                pageViewId = pageViewId,
                starRating = ratingState.hasError(),
                reviewTitle = formFields[ProductReviewForm.TITLE]?.error() != null,
                yourReview = formFields[ProductReviewForm.REVIEW]?.error() != null,
                nickName = formFields[ProductReviewForm.NICKNAME]?.error() != null
            )
        }
    }

    fun resetScrollIndex() {
        // Clears only the scroll target and keeps the other properties of the current state.
        setScrollIndexState(getScrollIndexState().copy(ScrollIndex.NONE))
    }

    fun getScrollIndexState() = scrollIndexState.value

    companion object {
        /**
         * The lowest star rating that passes validation.
         */
        private const val MIN_PRODUCT_RATING = 1
        private const val REVIEW_ALREADY_SUBMITTED = "REVIEW_ALREADY_SUBMITTED"
        private const val REVIEW_VALIDATION_FAILED = "REVIEW_VALIDATION_FAILED"
        private const val UNKNOWN = "UNKNOWN"
        private const val SUCCESS = "SUCCESS"
    }
}
