package com.renmero.mobile.android.core.util.epoxy

import android.content.Context

/**
 * Says how many items of one kind fit in a grid row on this screen.
 */
interface RowCalculator {
    fun calculate(context: Context): Int

    fun itemsPerRow(context: Context): Int = calculate(context)

    /**
     * Columns a grid of only this kind has: one per item of a row.
     */
    fun columnCount(context: Context): Int = calculate(context)
}
