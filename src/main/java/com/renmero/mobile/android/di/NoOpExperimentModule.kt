/*
 * Binds the experiment use case and the experiment logger to no-op implementations in the
 * singleton component. Neither provider is scoped, so each injection point gets a new no-op
 * instance.
 */
package com.renmero.mobile.android.di

import com.renmero.mobile.android.lib.experiment.domain.usecase.GetExperimentUseCase
import com.renmero.mobile.android.lib.experiment.event.ExperimentLogger
import com.renmero.mobile.android.lib.experiment.noop.NoOpExperimentLogger
import com.renmero.mobile.android.lib.experiment.noop.NoOpGetExperimentUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NoOpExperimentModule {

    @Provides
    fun provideGetExperimentUseCase(): GetExperimentUseCase = NoOpGetExperimentUseCase()

    @Provides
    fun provideNoOpExperimentLogger(): ExperimentLogger = NoOpExperimentLogger()
}
