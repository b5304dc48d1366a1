/*
 * Schedules CustomerPushTokenSubmissionWorker through WorkManager as unique work. It runs only
 * while the network is connected and backs off exponentially when the worker asks to retry.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A new request replaces one still waiting, so only one submission is ever queued.
 */
internal class EnqueuesCustomerPushTokenSubmission @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun enqueue() {
        // Exponential backoff starts at 30 seconds and doubles after each retry, giving 30, 60,
        // 120 and so on, up to WorkManager's maximum.
        val request = OneTimeWorkRequestBuilder<CustomerPushTokenSubmissionWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_SECONDS, TimeUnit.SECONDS)
            .build()
        // REPLACE also cancels a submission that is already running, then queues this one.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        /**
         * The unique name ties all calls together. A different name would let earlier queued
         * submissions run beside new ones.
         */
        const val WORK_NAME = "customer_push_token_submission"
        private const val BACKOFF_DELAY_SECONDS = 30L
    }
}
