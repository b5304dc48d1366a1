package com.renmero.mobile.android.core.util.coroutines

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * Scopes that live as long as the app, for work that must outlast the screen or object that starts it. They share
 * one supervisor job, so a failed child cancels neither its siblings nor the scopes.
 */
@Singleton
class AppCoroutinesScope @Inject constructor(
    dispatchers: AppCoroutinesDispatchers,
) {

    private val job = SupervisorJob()

    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable, "Uncaught error in an app coroutine")
    }

    /** Runs on the main thread, for work that ends by touching views. */
    val mainScope: CoroutineScope = CoroutineScope(job + dispatchers.main + errorHandler)

    /** Runs off the main thread. */
    val backgroundScope: CoroutineScope = CoroutineScope(job + dispatchers.io + errorHandler)

    /** The app's general scope, on the main thread. */
    val coroutineScope: CoroutineScope
        get() = mainScope

    fun scope(): CoroutineScope = coroutineScope
}
