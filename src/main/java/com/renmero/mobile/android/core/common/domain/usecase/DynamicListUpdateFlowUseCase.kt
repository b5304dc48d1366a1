package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** Each product put in or taken out of the customer's lists, anywhere in the app, from now on. */
class DynamicListUpdateFlowUseCase @Inject constructor(
    private val repository: ShoppingListsRepository,
) {
    operator fun invoke(): Flow<ListUpdateEvent> = repository.observeListUpdates()
}
