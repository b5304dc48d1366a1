package com.renmero.mobile.android.core.util.epoxy

import com.airbnb.epoxy.EpoxyModel

/**
 * A grid shared by items of several kinds, each kind with its own number of items per row.
 */
interface GridCalculator {
    /**
     * Items per row for [rowCalculator]'s kind; null for a kind the grid was not made with.
     */
    fun numPerRow(rowCalculator: RowCalculator): Int?

    /**
     * Number of columns of the grid; every kind's items span a whole number of them.
     */
    val columnCount: Int

    /**
     * The span of one item of [rowCalculator]'s kind; null for a kind the grid was not made with.
     */
    fun spanSizeCallback(rowCalculator: RowCalculator): EpoxyModel.SpanSizeOverrideCallback?
}
