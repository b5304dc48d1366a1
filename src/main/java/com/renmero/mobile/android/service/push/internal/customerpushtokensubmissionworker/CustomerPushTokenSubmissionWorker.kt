/*
 * Background job that sends the device's messaging token to the backend only when it differs from
 * the one last sent. doWork returns success early when push is disabled or the preferences do not
 * allow submission. It then fetches the token, and asks WorkManager to retry if that fetch is
 * interrupted or fails. When the token is new, it submits it. On success it stores the token
 * encrypted and marks it as submitted, and on failure it asks for a retry.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.service.push.internal.IInternalPushModuleApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.ExecutionException

@HiltWorker
internal class CustomerPushTokenSubmissionWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val internalPushModuleApi: IInternalPushModuleApi,
    private val preferenceStore: PreferenceStore,
    private val encryptedPreferenceStore: EncryptedPreferenceStore,
    private val submitCustomerPushTokenUseCase: SubmitCustomerPushTokenUseCase
) : Worker(context, workerParameters) {

    /**
     * A missing stored token gives null, so the comparison is false and a first run always
     * submits.
     */
    fun isSameAsStoredToken(newToken: String) = encryptedPreferenceStore.getCustomerPushToken()?.contentEquals(newToken) == true

    override fun doWork(): Result {
        if (!internalPushModuleApi.isEnabled) return Result.success()

        if (!preferenceStore.canSubmitCustomerPushToken()) return Result.success()

        val newToken = try {
            internalPushModuleApi.getFirebaseMessagingToken()
        } catch (e: InterruptedException) {
            // Retry hands the job back to WorkManager to run again under its backoff policy rather
            // than failing it.
            return Result.retry()
        } catch (e: ExecutionException) {
            return Result.retry()
        }

        if (isSameAsStoredToken(newToken)) return Result.success()

        return if (isSameAsStoredToken(newToken)) {
            Result.success()
        } else {
            // A null errorOrNull means the submission succeeded, and only then is the token saved,
            // so a failed send is attempted again on the next run.
            if (submitCustomerPushTokenUseCase.submit(newToken).errorOrNull() == null) {
                encryptedPreferenceStore.setCustomerPushToken(newToken)
                preferenceStore.setCustomerPushTokenSubmitted(true)
                Result.success()
            } else {
                Result.retry()
            }
        }
    }
}
