/*
 * Stores every argument of one HorizontalPagerIndicatorKt.HorizontalPagerIndicator call in final
 * fields, so invoke can repeat that exact call each time it is handed a new Composer. The second
 * invoke argument is ignored, and the result is always kotlin.Unit.INSTANCE. The constructor only
 * assigns references, so objects such as the PagerState and the click callback stay shared with
 * whoever built this.
 */
package com.renmero.mobile.android.core.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HorizontalPagerIndicatorLambda implements Function2 {
    public final PagerState $pagerState;
    public final int $pageCount;
    public final Modifier $modifier;
    public final Function1 $onPageClick;
    /**
     * Colours are held as the packed long values the callee takes and are handed on without
     * conversion.
     */
    public final long $activeColor;
    public final long $inactiveColor;
    public final float $indicatorSize;
    public final float $spacing;
    public final float $borderWidth;
    public final Shape $shape;
    /**
     * These are the caller's Compose change masks. Invoke passes them through untouched, so their
     * bits must already follow HorizontalPagerIndicator's parameter order.
     */
    public final int $changed;
    public final int $changed1;

    public HorizontalPagerIndicatorLambda(PagerState pagerState, int pageCount, Modifier modifier, Function1 onPageClick, long activeColor, long inactiveColor, float indicatorSize, float spacing, float borderWidth, Shape shape, int changed, int changed1) {
        this.$pagerState = pagerState;
        this.$pageCount = pageCount;
        this.$modifier = modifier;
        this.$onPageClick = onPageClick;
        this.$activeColor = activeColor;
        this.$inactiveColor = inactiveColor;
        this.$indicatorSize = indicatorSize;
        this.$spacing = spacing;
        this.$borderWidth = borderWidth;
        this.$shape = shape;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    /**
     * The cast throws ClassCastException unless composer is a Composer. Argument order must match
     * the callee's parameter list, the Composer before the masks as the Compose compiler orders them.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        HorizontalPagerIndicatorKt.HorizontalPagerIndicator($pagerState, $pageCount, $modifier, $onPageClick, $activeColor, $inactiveColor, $indicatorSize, $spacing, $borderWidth, $shape, (Composer) composer, $changed, $changed1);
        return kotlin.Unit.INSTANCE;
    }
}
