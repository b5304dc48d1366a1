/*
 * Turns the repository's coupon fetch into a Result. Any Exception becomes a failure, while
 * CancellationException is rethrown so cancellation keeps propagating.
 */
package com.renmero.mobile.android.feature.promotion.domain.usecase

import com.renmero.mobile.android.feature.promotion.data.PromotionRepository
import com.renmero.mobile.android.lib.promotion.domain.Coupon
import kotlinx.coroutines.CancellationException
import javax.inject.Inject

/** The user's coupons, or the failure that kept them from loading. */
class GetCouponsUseCase @Inject constructor(private val repository: PromotionRepository) {

    suspend operator fun invoke(): Result<List<Coupon>> =
        try {
            // An empty list is still a success.
            Result.success(repository.getCoupons())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
