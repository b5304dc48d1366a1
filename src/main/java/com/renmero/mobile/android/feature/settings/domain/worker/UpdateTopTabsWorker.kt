/*
 * Runs the top tabs refresh as background work. UpdateTopTabsUseCase fetches and stores the tabs,
 * and this worker turns its outcome into a WorkManager result. WORK_NAME is the unique name that
 * EnqueueUpdateTopTabsWorkerUseCase enqueues under with KEEP, so at most one refresh waits at a
 * time.
 */
package com.renmero.mobile.android.feature.settings.domain.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.renmero.mobile.android.feature.settings.domain.usecase.UpdateTopTabsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Refreshes the stored top tabs from the server; a failed refresh is retried by WorkManager.
 */
@HiltWorker
class UpdateTopTabsWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val updateTopTabs: UpdateTopTabsUseCase,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result =
        try {
            if (updateTopTabs()) Result.success() else Result.retry()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a stopped worker ends as cancelled, instead of
            // being turned into a retry by the catch-all below.
            throw e
        } catch (throwable: Throwable) {
            Timber.w(throwable, "Updating top tabs failed")
            Result.retry()
        }

    companion object {
        const val WORK_NAME = "update_top_tabs"
    }
}
