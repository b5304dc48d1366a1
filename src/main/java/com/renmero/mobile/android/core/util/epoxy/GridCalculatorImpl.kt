package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.util.lcm

/**
 * Calculates the number of items per row and their span size for a set of [RowCalculator] entries.
 *
 * The total [columnCount] is the LCM of all entries, so that the items of every [RowCalculator] entry
 * span a whole number of columns.
 *
 * e.g. [RowCalculator] implementations returning 2, 3, 4 and 6 items per row give
 * `columnCount = LCM(2, 3, 4, 6) = 12`. Items of the 6 items/row entry span 2 columns,
 * items of the 4 items/row entry span 3 columns etc.
 *
 * @param context passed to the row calculators
 * @param rowCalculators set of row calculators that will take part in calculations
 */
@StabilityInferred(parameters = 0)
internal class GridCalculatorImpl(
    private val context: Context,
    rowCalculators: Set<@JvmSuppressWildcards RowCalculator>,
) : GridCalculator {

    // Keyed by RowCalculator instance, so calculators giving the same result still have separate entries
    private val numPerRowMap = rowCalculators.associateWith { it.calculate(context) }
    /**
     * The LCM is computed on the first read of columnCount, not in the constructor.
     */
    private val columnCountLazy: Lazy<Int> = lazy { numPerRowMap.values.calculateColumnCount() }
    /**
     * Each callback divides exactly, because columnCount is a multiple of every numPerRow. For
     * example, 12 / 4 gives a span of 3.
     */
    private val spanSizeCallbacks: Map<RowCalculator, EpoxyModel.SpanSizeOverrideCallback> =
        numPerRowMap.entries.associate { (rowCalculator, numPerRow) ->
            rowCalculator to EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
                columnCount / numPerRow
            }
        }

    /**
     * An empty set gives 1, so columnCount is never 0. distinct() drops repeated counts before the
     * LCM, so [2, 4, 2] becomes lcm(2, 4) = 4.
     */
    private fun Collection<Int>.calculateColumnCount() = if (isEmpty()) 1 else lcm(distinct())

    /**
     * Number of items per row, as calculated by [RowCalculator.calculate]
     */
    override fun numPerRow(rowCalculator: RowCalculator) = numPerRowMap[rowCalculator]

    override val columnCount: Int by columnCountLazy

    /**
     * Returns null for a calculator that was not in the constructor's set.
     */
    override fun spanSizeCallback(rowCalculator: RowCalculator) = spanSizeCallbacks[rowCalculator]
}
