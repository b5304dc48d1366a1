/*
 * Places the sort/filter control and the promotions-only switch at the top of a lazy list, laid
 * out to match the product grid's column count. addSortAndFilterItems picks the layout: with
 * exactly one column the two controls become separate stacked list items, otherwise they share one
 * item built by SortAndFilterRow. In the row, each control and each padding spacer gets an equal
 * weight, so each control spans one grid column.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterComposable

@Composable
fun SortAndFilterRow(
    state: SortAndFilterState,
    callbacks: SortAndFilterCallbacks,
    isPromotionsOnly: Boolean,
    onPromotionsOnlyToggle: (Boolean) -> Unit,
    columns: Int,
    horizontalArrangement: Arrangement.Horizontal,
) {
    // Throws IllegalStateException for fewer than two columns. addSortAndFilterItems routes every
    // value other than 1 here, so zero or negative counts fail at this check.
    check(columns >= 2) { "Columns count should be at least 2, but was $columns" }
    Row(
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal weights with the spacers below split the row into `columns` equal slots.
        SortAndFilterComposable(modifier = Modifier.weight(1f), state = state, callbacks = callbacks)
        FavoritesIsPromotionFilterSwitch(Modifier.weight(1f), isPromotionsOnly, onPromotionsOnlyToggle)
        // Fill the remaining columns so both controls keep the width of one grid column
        repeat(columns - 2) {
            // For example, with columns = 4 there are two spacers, so the control and the switch
            // each take a quarter of the row.
            Spacer(Modifier.weight(1f))
        }
    }
}

fun LazyListScope.addSortAndFilterItems(
    isPromotionsOnly: Boolean,
    sortAndFilterState: SortAndFilterState,
    columns: Int,
    onPromotionsOnlyToggle: (Boolean) -> Unit,
    sortAndFilterCallbacks: SortAndFilterCallbacks,
    horizontalArrangement: Arrangement.Horizontal,
) {
    // Only exactly one column stacks the controls vertically, with the switch placed above the
    // sort/filter control.
    if (columns == 1) {
        item {
            FavoritesIsPromotionFilterSwitch(
                isPromotionsOnly = isPromotionsOnly,
                onPromotionsOnlyToggle = onPromotionsOnlyToggle,
            )
        }
        item {
            SortAndFilterComposable(state = sortAndFilterState, callbacks = sortAndFilterCallbacks)
        }
    } else {
        item {
            SortAndFilterRow(
                sortAndFilterState,
                sortAndFilterCallbacks,
                isPromotionsOnly,
                onPromotionsOnlyToggle,
                columns,
                horizontalArrangement,
            )
        }
    }
}
