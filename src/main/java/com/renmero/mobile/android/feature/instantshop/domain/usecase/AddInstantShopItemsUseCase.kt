package com.renmero.mobile.android.feature.instantshop.domain.usecase

import com.renmero.mobile.android.feature.instantshop.data.InstantShopRepository
import java.util.UUID
import javax.inject.Inject

/**
 * Fills the basket with the user's usual products; the outcome comes through [ObserveInstantShopItemsUseCase].
 */
class AddInstantShopItemsUseCase @Inject constructor(private val repository: InstantShopRepository) {

    suspend operator fun invoke(sourcePageViewId: UUID?) = repository.addItems(sourcePageViewId)
}
