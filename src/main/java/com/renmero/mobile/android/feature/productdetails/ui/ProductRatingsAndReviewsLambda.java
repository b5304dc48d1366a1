/*
 * Wraps a call to ProductDetailsRatingsAndReviewsKt.ProductReviewsSection as a two-argument
 * function, capturing every argument except the composer when the object is constructed. Each
 * invoke casts its first argument to a Compose Composer and calls the section with the stored
 * values. The second argument is not used; the three stored int values are passed in its place.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import androidx.compose.runtime.Composer;

import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Holds every argument of ProductDetailsRatingsAndReviewsKt.ProductReviewsSection except the composer and the changed
 * value, which each invoke supplies.
 */
public final class ProductRatingsAndReviewsLambda implements Function2 {
    public final Function2 content;
    /**
     * The three int fields are fixed at construction and passed on every invoke, whatever second
     * argument invoke receives.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final Function1 onFilterSelected;
    public final Function1 onHelpfulClick;
    public final int itemCount;
    public final Function1 onLinkClick;
    public final Function1 onReportClick;
    public final Function0 onRetry;
    public final Function0 onSignIn;
    public final Function1 onSortSelected;
    public final Function1 onWriteReview;
    public final int pageIndex;
    public final ProductReviewsState productReviewsState;
    /**
     * Every field is final, so repeated invokes of one instance pass the same state, flow and
     * callbacks each time.
     */
    public final StateFlow uiState;

    /**
     * Fields are declared in a different order than these parameters; invoke forwards them in
     * parameter order, which must match ProductReviewsSection.
     */
    public ProductRatingsAndReviewsLambda(ProductReviewsState productReviewsState, int pageIndex, int itemCount, Function1 onSortSelected, Function0 onRetry, Function0 onSignIn, Function1 onWriteReview, Function1 onHelpfulClick, Function1 onReportClick, Function1 onLinkClick, Function1 onFilterSelected, StateFlow uiState, Function2 content, int changedFlags, int changedFlags2, int changedFlags3) {
        this.productReviewsState = productReviewsState;
        this.pageIndex = pageIndex;
        this.itemCount = itemCount;
        this.onSortSelected = onSortSelected;
        this.onRetry = onRetry;
        this.onSignIn = onSignIn;
        this.onWriteReview = onWriteReview;
        this.onHelpfulClick = onHelpfulClick;
        this.onReportClick = onReportClick;
        this.onLinkClick = onLinkClick;
        this.onFilterSelected = onFilterSelected;
        this.uiState = uiState;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The cast throws ClassCastException if the first argument is not a Composer. The second
        // argument, changed, is never read.
        ProductDetailsRatingsAndReviewsKt.ProductReviewsSection(this.productReviewsState, this.pageIndex, this.itemCount, this.onSortSelected, this.onRetry, this.onSignIn, this.onWriteReview, this.onHelpfulClick, this.onReportClick, this.onLinkClick, this.onFilterSelected, this.uiState, this.content, (Composer) composer, this.changedFlags, this.changedFlags2, this.changedFlags3);
        // Function2 must return an object, so invoke returns Kotlin's Unit value once the section
        // call completes.
        return kotlin.Unit.INSTANCE;
    }
}
