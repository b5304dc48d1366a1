package com.renmero.mobile.android.common.warnings

import android.content.Context
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.core.basket.data.BasketManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object CutoffWarningsModule {

    @Provides
    @Singleton
    fun provideCutoffWarner(
        basketManager: BasketManager,
        appSchedulers: AppSchedulers,
        cutoffSchedulerFactory: CutoffSchedulerFactory,
    ): CutoffWarner = CutoffWarner(basketManager, appSchedulers, cutoffSchedulerFactory)

    @Provides
    fun provideWarnerPresentationMapper(@ApplicationContext context: Context): WarnerPresentationMapper =
        WarnerPresentationMapper(context.resources)
}
