package com.renmero.mobile.android.service.analytics.work

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/** Sends the stored web analytics events now: one run of [WebAnalyticsWorker], outside the delayed schedule. */
object OneTimeAnalyticsTaskBuilder {

    fun enqueue(context: Context) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(WebAnalyticsWorker::class.java))
    }
}
