/*
 * Sends a push token to the server and maps the reply to a Submission. A non-null result of the
 * blocking call becomes Failed carrying that result, and null becomes Submitted. errorOrNull
 * returns that result for Failed and null for Submitted.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import javax.inject.Inject

/**
 * Blocks until the server answers; the worker calls it on its own thread.
 */
internal class SubmitCustomerPushTokenUseCase @Inject constructor(
    private val restClient: CustomerPushTokenRestClient
) {

    fun submit(token: String): Submission =
        restClient.submitPushToken(CustomerPushTokenDto(token)).blockingGet()
            ?.let { Submission.Failed(it) }
            ?: Submission.Submitted

    sealed class Submission {
        object Submitted : Submission()
        data class Failed(val error: Throwable) : Submission()

        fun errorOrNull(): Throwable? = (this as? Failed)?.error
    }
}
