package com.renmero.mobile.android.feature.promotion.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.feature.promotion.data.PromotionRepository
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import kotlinx.coroutines.CancellationException
import javax.inject.Inject

/**
 * The promotion's page, its products sorted by [sortOptionId] (the server's default when null) and narrowed by the
 * filters selected in [filters] (none when null).
 */
class GetPromotionUseCase @Inject constructor(private val repository: PromotionRepository) {

    suspend operator fun invoke(
        promotionReference: PromotionReference,
        sortOptionId: String?,
        filters: List<FilterGroup>? = null,
    ): Result<Promotion> =
        try {
            Result.success(repository.getPromotion(promotionReference, sortOptionId, filters))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
