/*
 * Exposes the repository's stream of list actions unchanged, for screens that react to lists being
 * changed.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListActionEvent
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Observable
import javax.inject.Inject

/** The lists created, renamed or deleted from now on. */
class ObserveListActionsUseCase @Inject constructor(
    private val repository: ShoppingListsRepository,
) {
    /**
     * The repository's Observable is returned as is; the subscriber owns the subscription.
     */
    fun observe(): Observable<ListActionEvent> = repository.observeListActions()
}
