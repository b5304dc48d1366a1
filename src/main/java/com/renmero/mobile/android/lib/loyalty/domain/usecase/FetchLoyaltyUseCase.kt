package com.renmero.mobile.android.lib.loyalty.domain.usecase

import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyInfo
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * Loads the customer's loyalty account again, keeping it for the screens that show it.
 */
class FetchLoyaltyUseCase @Inject constructor(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke(): Result<LoyaltyInfo> =
        try {
            Result.success(repository.fetch())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
