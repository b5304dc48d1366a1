package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridEightItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFourItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridFullWidth
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridItemsStructured
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridSixItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridThreeItems
import com.renmero.mobile.android.core.util.epoxy.shopinshop.GridTwoItems
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.Multibinds

/**
 * A screen's grid is worked out for the activity's window, from the row calculators bound into the
 * set.
 */
@Module
@InstallIn(ActivityComponent::class)
object GridCalculatorModule {

    @Provides
    fun gridCalculator(
        @ActivityContext context: Context,
        rowCalculators: Set<@JvmSuppressWildcards RowCalculator>,
    ): GridCalculator = GridCalculatorImpl(context, rowCalculators)

    /**
     * Every kind of item the app's grids hold, so one grid lines them all up.
     */
    @Provides
    @ElementsIntoSet
    fun appRowCalculators(): Set<RowCalculator> = setOf(
        Fop,
        DeliveryCard,
        DeliveryChannelCard,
        HorizontalBannerAboveGrid,
        SearchResultsAboveGrid,
        ProductListAboveGrid.HEADER,
        GridFullWidth,
        GridTwoItems,
        GridThreeItems,
        GridFourItems,
        GridSixItems,
        GridEightItems,
        GridItemsStructured,
    )
}

/**
 * The row calculators of the app's grids; the set may be empty.
 */
@Module
@InstallIn(ActivityComponent::class)
interface RowCalculatorsModule {
    @Multibinds
    fun rowCalculators(): Set<RowCalculator>
}
