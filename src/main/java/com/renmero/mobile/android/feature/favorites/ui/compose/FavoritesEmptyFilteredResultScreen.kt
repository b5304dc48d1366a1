/*
 * Renders the favorites view shown when a filtered list comes back empty, as one scrollable lazy
 * column whose items are the sort-and-filter controls followed by an empty-state message with a
 * button. The composable owns the list state and the nested-scroll wiring, then hands its
 * LazyListScope to a private builder that appends the items in a fixed order. The empty-state
 * button calls the reset handler on the same callbacks object that the filter controls receive, so
 * both share one source of filter actions.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorScreen
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState

@Composable
internal fun FavoritesEmptyFilteredResultScreen(
    sortAndFilterState: SortAndFilterState,
    hasActiveFilters: Boolean,
    resultCount: Int,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    contentPadding: PaddingValues,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    onPromotionFilterToggle: (Boolean) -> Unit,
) {
    // The state is remembered, so the scroll position survives recomposition; each instance of
    // this screen gets its own state.
    val listState = rememberLazyListState()
    // The nested-scroll interop connection lets this column pass scroll deltas to a View-based
    // nested-scrolling parent, such as a collapsing toolbar, when it is hosted inside one.
    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        verticalArrangement = verticalArrangement,
        contentPadding = contentPadding,
        content = {
            buildFilteredResultContent(
                hasActiveFilters = hasActiveFilters,
                sortAndFilterState = sortAndFilterState,
                resultCount = resultCount,
                onPromotionFilterToggle = onPromotionFilterToggle,
                sortAndFilterCallbacks = sortAndFilterCallbacks,
                horizontalArrangement = horizontalArrangement,
                lazyListScope = this,
            )
        },
    )
}

/**
 * The builder receives the scope as a plain parameter, and its call order sets the item order: the
 * filter controls come first, and the empty-state message sits below them.
 */
private fun buildFilteredResultContent(
    hasActiveFilters: Boolean,
    sortAndFilterState: SortAndFilterState,
    resultCount: Int,
    onPromotionFilterToggle: (Boolean) -> Unit,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    horizontalArrangement: Arrangement.Horizontal,
    lazyListScope: LazyListScope,
) {
    // The horizontal arrangement reaches only these filter items; the LazyColumn itself uses just
    // the vertical arrangement.
    lazyListScope.addSortAndFilterItems(
        isPromotionsOnly = hasActiveFilters,
        sortAndFilterState = sortAndFilterState,
        columns = resultCount,
        onPromotionsOnlyToggle = onPromotionFilterToggle,
        sortAndFilterCallbacks = sortAndFilterCallbacks,
        horizontalArrangement = horizontalArrangement,
    )
    lazyListScope.item {
        // The test tag lets UI tests find this state, and the button passes the reset request to
        // the filter callbacks.
        EmptyOrErrorScreen(
            modifier = Modifier.testTag("favorites_empty_filtered"),
            title = stringResource(R.string.i),
            icon = R.drawable.b,
            content = stringResource(R.string.a),
            buttonText = stringResource(R.string.b),
            onButtonClick = sortAndFilterCallbacks::onResetClick,
        )
    }
}
