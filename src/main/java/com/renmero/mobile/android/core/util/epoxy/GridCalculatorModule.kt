package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext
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
