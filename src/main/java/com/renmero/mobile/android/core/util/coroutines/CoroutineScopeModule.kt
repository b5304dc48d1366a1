package com.renmero.mobile.android.core.util.coroutines

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * The application-wide scope: it lives as long as the process, and one failed child does not
 * cancel the others.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutineScopeModule {

    @Provides
    @Singleton
    fun provideGlobalScope(dispatchers: AppCoroutinesDispatchers): CoroutineScope =
        CoroutineScope(
            SupervisorJob() + dispatchers.default +
                CoroutineExceptionHandler { _, throwable -> Timber.e(throwable, "Uncaught error in global scope") }
        )
}
