/*
 * Holds the settings for a row of pagination dots and, when invoked with a lazy list scope, passes
 * all of them to HorizontalBannesPaginationDotsKt.addDots, which adds the dots to that scope. The
 * object serves as the content block of a lazy list. Every field is final and set once in the
 * constructor, so each invocation replays the same page count, selected index, colors, sizes and
 * scroll state.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function1;

public final class PaginationDotsContent implements Function1 {
    public final float dotCompleteWidth;
    public final float dotPadding;
    public final float farDotSize;
    public final float indicatorDotSize;
    /**
     * The scroll state is held by reference and passed through unchanged, so addDots works on the
     * caller's own state object.
     */
    public final LazyListState indicatorScrollState;
    public final float neighbourDotSize;
    public final int pageCount;
    public final long selectedColor;
    public final int selectedIndex;
    public final long unSelectedColor;
    public final int visibleCount;

    public PaginationDotsContent(int pageCount, int selectedIndex, long selectedColor, long unSelectedColor, int visibleCount, float indicatorDotSize, LazyListState indicatorScrollState, float neighbourDotSize, float farDotSize, float dotCompleteWidth, float dotPadding) {
        this.pageCount = pageCount;
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
        this.unSelectedColor = unSelectedColor;
        this.visibleCount = visibleCount;
        this.indicatorDotSize = indicatorDotSize;
        this.indicatorScrollState = indicatorScrollState;
        this.neighbourDotSize = neighbourDotSize;
        this.farDotSize = farDotSize;
        this.dotCompleteWidth = dotCompleteWidth;
        this.dotPadding = dotPadding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope, or the cast throws ClassCastException. addDots is
        // its extension, so the scope comes first.
        HorizontalBannesPaginationDotsKt.addDots((LazyListScope) obj, this.pageCount, this.selectedIndex, this.selectedColor, this.unSelectedColor, this.visibleCount, this.indicatorDotSize, this.indicatorScrollState, this.neighbourDotSize, this.farDotSize, this.dotCompleteWidth, this.dotPadding);
        // Function1 must return an Object, so Unit is returned, and any value from the addDots
        // call is dropped.
        return kotlin.Unit.INSTANCE;
    }
}
