package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function1;

/**
 * Holds every dot setting, fixed at construction, so each time this list-building lambda runs it
 * hands addDots the same values.
 */
public final class PaginationDotsContent implements Function1 {
    public final long activeColor;
    public final float bottomPadding;
    public final float dotRadius;
    public final int dotSpacing;
    public final float endPadding;
    public final long inactiveColor;
    public final LazyListState listState;
    public final int pageCount;
    public final int selectedIndex;
    public final float startPadding;
    public final float topPadding;

    public PaginationDotsContent(int pageCount, int selectedIndex, long activeColor, long inactiveColor, int dotSpacing, float dotRadius, LazyListState listState, float startPadding, float endPadding, float topPadding, float bottomPadding) {
        this.pageCount = pageCount;
        this.selectedIndex = selectedIndex;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.dotSpacing = dotSpacing;
        this.dotRadius = dotRadius;
        this.listState = listState;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope, or the cast throws ClassCastException. The result
        // is whatever addDots returns.
        return HorizontalBannesPaginationDotsKt.addDots(this.pageCount, this.selectedIndex, this.activeColor, this.inactiveColor, this.dotSpacing, this.dotRadius, this.listState, this.startPadding, this.endPadding, this.topPadding, this.bottomPadding, (LazyListScope) obj);
    }
}
