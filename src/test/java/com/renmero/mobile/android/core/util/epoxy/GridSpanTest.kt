/*
 * Builds the app's GridCalculator from GridCalculatorModule with the app's row calculators, and
 * checks, for each window size set by Robolectric qualifiers, how many items of a kind share a row
 * and what span each gets out of columnCount. span asks the grid's span-size callback for the span
 * of position 0 of 10 items. The last test gives the grid a kind it was not built with: numPerRow
 * returns null, and a TypedEpoxyControllerWithGrid on that grid still spans such an item over the
 * whole row.
 */
package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFourItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridSixItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The app's list grid: one column count for all kinds of item, each kind spanning its share of a
 * row on the window at hand.
 */
@RunWith(AndroidJUnit4::class)
class GridSpanTest {

    /**
     * A getter, so the context is fetched on each use.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun grid() = GridCalculatorModule.gridCalculator(context, GridCalculatorModule.appRowCalculators())

    private fun GridCalculator.span(rowCalculator: RowCalculator) =
        spanSizeCallback(rowCalculator)!!.getSpanSize(columnCount, 0, 10)

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun `on a phone a product card takes the whole row and a six item section three a row`() {
        val grid = grid()

        assertEquals(1, grid.numPerRow(Fop))
        assertEquals(grid.columnCount, grid.span(Fop))
        // Three to a row means each gets a third of the columns.
        assertEquals(grid.columnCount / 3, grid.span(GridSixItems))
        assertEquals(grid.columnCount / 2, grid.span(GridFourItems))
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    fun `on a medium window two product cards share a row`() {
        val grid = grid()

        assertEquals(2, grid.numPerRow(Fop))
        assertEquals(grid.columnCount / 2, grid.span(Fop))
        assertEquals(grid.columnCount / 4, grid.span(GridFourItems))
        assertEquals(2, grid.numPerRow(DeliveryCard))
    }

    @Test
    fun `a kind of item the grid was not made with takes the whole row in a grid controller`() {
        // This calculator returns 5, yet the span checked below for it is the whole row.
        val unknown = object : RowCalculator {
            override fun calculate(context: Context) = 5
        }
        val grid = grid()
        assertNull(grid.numPerRow(unknown))

        val controller = object : TypedEpoxyControllerWithGrid<Unit>(context, grid, RecyclerViewSpacingsHolder(context)) {
            override fun buildModels(data: Unit) = Unit

            fun spanOf(rowCalculator: RowCalculator) = spanSizeCallback(rowCalculator).getSpanSize(spanCount, 0, 1)
        }

        assertEquals(grid.columnCount, controller.spanCount)
        assertEquals(grid.columnCount, controller.spanOf(unknown))
        // TotalSpanOverride gives the full column count whatever the position, here 3.
        assertEquals(grid.columnCount, TotalSpanOverride.getSpanSize(grid.columnCount, 3, 10))
    }
}
