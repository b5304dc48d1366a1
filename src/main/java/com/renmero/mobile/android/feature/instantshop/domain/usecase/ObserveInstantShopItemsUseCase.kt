package com.renmero.mobile.android.feature.instantshop.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.instantshop.data.InstantShopRepository
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The state of the last instant shop run (idle, loading, the items added or the error), replayed to new observers.
 */
class ObserveInstantShopItemsUseCase @Inject constructor(private val repository: InstantShopRepository) {

    operator fun invoke(): Observable<Resource<List<InstantShopItem>>> = repository.observeItems()
}
