package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.WindowTypeProvider

/**
 * The width class of the window [context] belongs to.
 */
internal fun windowTypeOf(context: Context): WindowType {
    val metrics = context.resources.displayMetrics
    return WindowTypeProvider.windowTypeFor((metrics.widthPixels / metrics.density).dp)
}

/**
 * Product cards (full-width horizontal cards): one a row on phones, two on medium windows, three on
 * wider ones.
 */
object Fop : RowCalculator {
    override fun calculate(context: Context): Int = when (windowTypeOf(context)) {
        WindowType.COMPACT -> 1
        WindowType.MEDIUM -> 2
        WindowType.EXPANDED, WindowType.IMMENSE -> 3
    }
}

/**
 * Address and delivery slot cards: one a row on phones, two from medium windows up.
 */
object DeliveryCard : RowCalculator {
    override fun calculate(context: Context): Int = when (windowTypeOf(context)) {
        WindowType.COMPACT -> 1
        else -> 2
    }
}

/**
 * The delivery channel choices (delivery, click and collect, …): one a row on phones, two on
 * medium windows, three on wider ones.
 */
object DeliveryChannelCard : RowCalculator {
    override fun calculate(context: Context): Int = when (windowTypeOf(context)) {
        WindowType.COMPACT -> 1
        WindowType.MEDIUM -> 2
        WindowType.EXPANDED, WindowType.IMMENSE -> 3
    }
}

/**
 * A horizontal advertising banner shown above a product grid: it takes the whole row.
 */
object HorizontalBannerAboveGrid : RowCalculator {
    override fun calculate(context: Context): Int = 1
}

/**
 * The headers and banners above the search results grid: each takes the whole row.
 */
object SearchResultsAboveGrid : RowCalculator {
    override fun calculate(context: Context): Int = 1
}

/**
 * What a product list opened from a link shows above its grid: each entry takes the whole row.
 */
enum class ProductListAboveGrid : RowCalculator {
    HEADER,
    ;

    override fun calculate(context: Context): Int = 1
}
