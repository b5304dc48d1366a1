package com.renmero.mobile.android.core.util.epoxy.shopinshop

import android.content.Context
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.util.epoxy.RowCalculator
import com.renmero.mobile.android.core.util.epoxy.windowTypeOf

/**
 * One component a row: a full-width banner or header.
 */
object GridFullWidth : RowCalculator {
    override fun calculate(context: Context): Int = 1
}

/**
 * A section of two components: side by side on every window.
 */
object GridTwoItems : RowCalculator {
    override fun calculate(context: Context): Int = 2
}

/**
 * A section of three components: side by side on every window.
 */
object GridThreeItems : RowCalculator {
    override fun calculate(context: Context): Int = 3
}

/**
 * A section of four components: two a row on phones, all four in one row from medium windows up.
 */
object GridFourItems : RowCalculator {
    override fun calculate(context: Context): Int = if (windowTypeOf(context) == WindowType.COMPACT) 2 else 4
}

/**
 * A section of six components: three a row on phones, all six in one row from medium windows up.
 */
object GridSixItems : RowCalculator {
    override fun calculate(context: Context): Int = if (windowTypeOf(context) == WindowType.COMPACT) 3 else 6
}

/**
 * A section of eight components: four a row on phones, all eight in one row from expanded windows
 * up.
 */
object GridEightItems : RowCalculator {
    override fun calculate(context: Context): Int = when (windowTypeOf(context)) {
        WindowType.COMPACT, WindowType.MEDIUM -> 4
        WindowType.EXPANDED, WindowType.IMMENSE -> 8
    }
}

/**
 * A section of any other size: two a row on phones, four from medium windows up.
 */
object GridItemsStructured : RowCalculator {
    override fun calculate(context: Context): Int = if (windowTypeOf(context) == WindowType.COMPACT) 2 else 4
}
