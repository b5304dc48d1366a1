package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import com.airbnb.epoxy.EpoxyModel

/**
 * A typed controller laid out on a grid: its span count is the grid's column count, and each kind
 * of item spans its share of a row ([spanSizeCallback]).
 */
abstract class TypedEpoxyControllerWithGrid<T>(
    context: Context,
    private val gridCalculator: GridCalculator,
    spacingsHolder: RecyclerViewSpacingsHolder,
) : TypedEpoxyControllerWithSpacings<T>(spacingsHolder) {

    init {
        spanCount = gridCalculator.columnCount
    }

    /**
     * Items of [rowCalculator]'s kind a row holds; null for a kind the grid doesn't know.
     */
    protected fun numPerRow(rowCalculator: RowCalculator): Int? = gridCalculator.numPerRow(rowCalculator)

    /**
     * Span of an item of [rowCalculator]'s kind; a kind the grid doesn't know takes the whole row.
     */
    protected fun spanSizeCallback(rowCalculator: RowCalculator): EpoxyModel.SpanSizeOverrideCallback =
        gridCalculator.spanSizeCallback(rowCalculator) ?: TotalSpanOverride
}
