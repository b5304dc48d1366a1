package com.renmero.mobile.android.feature.settings.domain.usecase

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.renmero.mobile.android.feature.settings.domain.worker.UpdateTopTabsWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Asks for the top tabs to be refreshed in the background once a network is available. A refresh
 * already waiting is kept rather than queued twice.
 */
class EnqueueUpdateTopTabsWorkerUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun enqueue() {
        val request = OneTimeWorkRequestBuilder<UpdateTopTabsWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(UpdateTopTabsWorker.WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }
}
