/*
 * Stores fifteen arguments of ProductRatingsAndReviews plus three ints, and forwards all of them
 * unchanged, in constructor order, each time invoke is called with a Composer. This lets the
 * Compose runtime run that composable again with the same inputs.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary;
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Unlike the composition lambdas in this package, this class passes its three ints through
 * untouched. No bit is added and no argument is filled with null, so every parameter of the
 * composable is supplied from a field.
 */
public final class ProductRatingsAndReviewsLambda2 implements Function2 {
    public final Modifier modifier;
    public final ProductRatingSummary ratingSummary;
    public final ProductReviewsState reviewsState;
    public final Function1 onReviewsClick;
    public final Function0 onWriteReviewClick;
    public final Function0 onShowAllClick;
    public final Function0 onRetryClick;
    public final Function1 onReviewVoteClick;
    public final Function1 onReviewReportClick;
    public final Function1 onReviewSortClick;
    public final Function1 onReviewFilterClick;
    public final StateFlow stateFlow;
    public final Function1 onLoginClick;
    /**
     * reviewsContent is itself a two-argument function; it is stored and handed on as is and never
     * invoked here.
     */
    public final Function2 reviewsContent;
    public final Function1 onErrorDismiss;
    /**
     * Passed after the Composer as the last three int arguments, in this order.
     */
    public final int flagOne;
    public final int flagTwo;
    public final int flagThree;

    /**
     * Fields are assigned one by one from the arguments, without null checks.
     */
    public ProductRatingsAndReviewsLambda2(Modifier modifier, ProductRatingSummary productRatingSummary, ProductReviewsState productReviewsState, Function1 onReviewsClick, Function0 onWriteReviewClick, Function0 onShowAllClick, Function0 onRetryClick, Function1 onReviewVoteClick, Function1 onReviewReportClick, Function1 onReviewSortClick, Function1 onReviewFilterClick, StateFlow stateFlow, Function1 onLoginClick, Function2 reviewsContent, Function1 onErrorDismiss, int flagOne, int flagTwo, int flagThree) {
        this.modifier = modifier;
        this.ratingSummary = productRatingSummary;
        this.reviewsState = productReviewsState;
        this.onReviewsClick = onReviewsClick;
        this.onWriteReviewClick = onWriteReviewClick;
        this.onShowAllClick = onShowAllClick;
        this.onRetryClick = onRetryClick;
        this.onReviewVoteClick = onReviewVoteClick;
        this.onReviewReportClick = onReviewReportClick;
        this.onReviewSortClick = onReviewSortClick;
        this.onReviewFilterClick = onReviewFilterClick;
        this.stateFlow = stateFlow;
        this.onLoginClick = onLoginClick;
        this.reviewsContent = reviewsContent;
        this.onErrorDismiss = onErrorDismiss;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    /**
     * The changed argument is not read. The Composer cast throws ClassCastException if anything
     * else is passed, and the composable call completes before Unit.INSTANCE is returned as the
     * Function2 result.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ProductDetailsRatingsAndReviewsKt.ProductRatingsAndReviews(this.modifier, this.ratingSummary, this.reviewsState, this.onReviewsClick, this.onWriteReviewClick, this.onShowAllClick, this.onRetryClick, this.onReviewVoteClick, this.onReviewReportClick, this.onReviewSortClick, this.onReviewFilterClick, this.stateFlow, this.onLoginClick, this.reviewsContent, this.onErrorDismiss, (Composer) composer, this.flagOne, this.flagTwo, this.flagThree);
        return kotlin.Unit.INSTANCE;
    }
}
