/*
 * Fetches the legal footer through the REST client and returns its text as a Success, turning any
 * other exception into a Failure.
 */
package com.renmero.mobile.android.lib.staticcontent.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.staticcontent.data.StaticContentRestClient
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The legal text shown at the foot of the home page, as HTML.
 */
class GetLegalFooterTextUseCase @Inject constructor(
    private val restClient: StaticContentRestClient,
) {
    suspend operator fun invoke(): Result<String, Throwable> =
        try {
            Result.Success(restClient.getLegalFooter().text)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of going on
            // with a Failure value.
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
