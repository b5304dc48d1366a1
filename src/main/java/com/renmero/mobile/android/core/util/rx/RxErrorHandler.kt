/*
 * Unwraps an RxJava global error once, then sorts it by type: network and interruption errors
 * become warnings, programming errors are reported and passed to the thread's uncaught handler,
 * and any other error is logged and reported.
 */
package com.renmero.mobile.android.core.util.rx

import com.renmero.mobile.android.core.util.CrashlyticsUtil
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * RxJava's global error handler. Errors that arrive after their stream has ended (network
 * failures, interruptions) are logged and dropped; programming errors still crash the app.
 */
@Singleton
class RxErrorHandler @Inject constructor(
    private val crashlyticsUtil: CrashlyticsUtil,
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Only the direct cause is taken, one level deep; a wrapper with no cause is sorted as
        // itself.
        val error = if (throwable is UndeliverableException || throwable is OnErrorNotImplementedException) {
            throwable.cause ?: throwable
        } else {
            throwable
        }
        when (error) {
            is IOException, is SocketException, is InterruptedException -> {
                Timber.w(error, "Undeliverable Rx error")
            }
            is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                crashlyticsUtil.logException(error)
                // Passes the error on only if the current thread has a handler; with none, the
                // Crashlytics report is all that happens.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
            }
            else -> {
                Timber.e(error, "Undeliverable Rx error")
                crashlyticsUtil.logException(error)
            }
        }
    }
}
