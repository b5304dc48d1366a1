/*
 * Fetches a favourites page through the repository and reports the outcome as a Result instead of
 * throwing, apart from coroutine cancellation.
 */
package com.renmero.mobile.android.feature.favorites.domain.usecase

import com.renmero.mobile.android.core.common.domain.PaginationState
import com.renmero.mobile.android.core.common.domain.model.browse.CategoryData
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.lib.favorites.domain.FavoritesRepository
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

/**
 * The next page of the favourites after [PaginationState] (the first for a fresh state); the filters apply only
 * while the favourites' filter options are on (DIETARY_AND_LIFESTYLE_FILTER_FAVORITES).
 */
class GetFavoriteProductsUseCase @Inject constructor(
    private val repository: FavoritesRepository,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) {
    suspend fun execute(
        paginationState: PaginationState,
        sortOptionId: String?,
        sortFiltersIds: List<String>,
        isFavoritedWithPromotion: Boolean,
    ): Result<CategoryData> = try {
        // With the flag off this is null, and orEmpty below drops every filter, while the sort and
        // promotions-only choice still apply.
        val filters = sortFiltersIds.takeIf { isFeatureEnabledUseCase(FeatureFlag.DIETARY_AND_LIFESTYLE_FILTER_FAVORITES) }
        Result.success(
            repository.getFavorites(paginationState, sortOptionId, filters.orEmpty(), isFavoritedWithPromotion),
        )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller's coroutine is not turned into a failed Result
        // and stops the work as usual.
        throw e
    } catch (e: Throwable) {
        // Any other Throwable, Errors included, becomes the failure.
        Result.failure(e)
    }
}
