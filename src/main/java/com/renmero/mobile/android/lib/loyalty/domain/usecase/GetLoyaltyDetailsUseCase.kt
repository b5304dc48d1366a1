package com.renmero.mobile.android.lib.loyalty.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.loyalty.data.LoyaltyRepository
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyDetails
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The customer's loyalty balance and the scheme's link; fails with UserNotRegisteredInLoyaltyException
 * for a customer outside the scheme.
 */
class GetLoyaltyDetailsUseCase @Inject constructor(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke(): Result<LoyaltyDetails, Throwable> =
        try {
            Result.Success(repository.details())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
