package com.renmero.mobile.android.feature.queue.engine

import android.app.Activity
import com.queue_it.androidsdk.QueueListener

/**
 * Puts the user through the waiting room; the outcome arrives on [QueueListener].
 */
interface QueueRunner {

    fun startQueue(fromActivity: Activity, queueListener: QueueListener)
}
