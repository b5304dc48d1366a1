/*
 * Provides the queue feature's objects to the app-wide Hilt graph. The QueueRunner is a
 * WebQueueRunner built from the Config's queue customer, event, layout and language values, plus
 * the fatal-error use case. The Looper provided is the main thread's.
 */
package com.renmero.mobile.android.feature.queue.di

import android.os.Looper
import com.renmero.mobile.android.core.common.error.DisplayFatalErrorUseCase
import com.renmero.mobile.android.feature.queue.engine.QueueRunner
import com.renmero.mobile.android.feature.queue.engine.WebQueueRunner
import com.renmero.mobile.android.lib.config.model.Config
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object QueueModule {

    /**
     * Built on each request, so the waiting room follows the latest config.
     */
    @Provides
    fun provideQueueRunner(config: Config, displayFatalError: DisplayFatalErrorUseCase): QueueRunner =
        WebQueueRunner(
            customerId = config.queueCustomerId(),
            eventOrAliasId = config.queueEventId(),
            layoutName = config.queueLayoutName(),
            language = config.queueLanguage(),
            displayFatalError = displayFatalError
        )

    /**
     * Unscoped, but Looper.getMainLooper() hands back the same process-wide looper each time.
     */
    @Provides
    fun provideMainLooper(): Looper = Looper.getMainLooper()
}
