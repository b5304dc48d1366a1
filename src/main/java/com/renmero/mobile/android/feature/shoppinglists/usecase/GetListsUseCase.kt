/*
 * Passes the request for all lists with details straight to ShoppingListsRepository.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Single
import javax.inject.Inject

/** The customer's shopping lists with what each holds. */
class GetListsUseCase @Inject constructor(
    private val repository: ShoppingListsRepository,
) {
    /**
     * The repository's Single is returned unsubscribed, so the caller picks the schedulers.
     */
    fun execute(): Single<List<ShoppingList>> = repository.getListsWithDetails()
}
