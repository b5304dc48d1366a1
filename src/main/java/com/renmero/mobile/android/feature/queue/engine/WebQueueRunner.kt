/*
 * Starts a Queue-it waiting room from an activity using fixed customer, event, layout and language
 * values, and the engine reports outcomes to the caller's listener. An AndroidRuntimeException
 * whose message mentions a WebView becomes a fatal error display. Any other
 * AndroidRuntimeException is rethrown. A QueueITException is only logged.
 */
package com.renmero.mobile.android.feature.queue.engine

import android.app.Activity
import android.util.AndroidRuntimeException
import com.renmero.mobile.android.core.common.error.DisplayFatalErrorUseCase
import com.renmero.mobile.android.feature.queue.R
import com.queue_it.androidsdk.QueueITEngine
import com.queue_it.androidsdk.QueueITException
import com.queue_it.androidsdk.QueueListener
import timber.log.Timber

class WebQueueRunner(
    private val customerId: String,
    private val eventOrAliasId: String,
    private val layoutName: String,
    private val language: String,
    private val displayFatalError: DisplayFatalErrorUseCase,
) : QueueRunner {

    override fun startQueue(
        fromActivity: Activity,
        queueListener: QueueListener
    ) {

        try {
            QueueITEngine(
                fromActivity,
                customerId,
                eventOrAliasId,
                layoutName,
                language,
                queueListener
            ).run(fromActivity)

        } catch (exception: AndroidRuntimeException) {
            // The match ignores case, and a null message takes the rethrow branch.
            if (exception.message?.contains("webview", ignoreCase = true) == true) {
                // The text passed to the fatal error display comes from the webview_error
                // resource.
                val packageName = fromActivity.getString(R.string.webview_error)
                displayFatalError(packageName, exception)

            } else {
                throw exception
            }
        } catch (exception: QueueITException) {
            // Swallowed after logging, so startQueue returns normally to the caller.
            Timber.e("Request for queue already in progress.")
        }
    }
}
