/*
 * Hosts the sort-and-filter row in an Epoxy model whose content lambda applies SaltTheme, resolves
 * optional bottom padding and renders SortAndFilterComposable.
 */
package com.renmero.mobile.android.lib.filters.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme

internal class SortAndFilterComposeModel(
    state: SortAndFilterState,
    callbacks: SortAndFilterCallbacks?,
    bottomPaddingRes: Int?,
) : ComposeEpoxyModel(
        arrayOf(state),
        ViewCompositionStrategy.Default,
        {
            SaltTheme {
                // A null resource id means no bottom padding; otherwise the dimension is resolved
                // inside composition.
                val bottomPadding = if (bottomPaddingRes != null) dimensionResource(bottomPaddingRes) else 0.dp
                // Null callbacks fall back to SortAndFilterCallbacks.noOp(), so clicks do nothing.
                SortAndFilterComposable(
                    modifier = Modifier
                        .padding(bottom = bottomPadding),
                    state = state,
                    callbacks = callbacks ?: SortAndFilterCallbacks.noOp(),
                )
            }
        },
        {},
    )
