/*
 * Contract for shopping-list data. Reads and changes return an RxJava Single or Completable.
 * Changes can be watched either as an Observable of list actions or as a SharedFlow of list
 * updates.
 */
package com.renmero.mobile.android.lib.shoppinglists.data

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.BasicShoppingListInfo
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListActionEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.flow.SharedFlow

/** The customer's shopping lists: reading and changing them, and the changes made to them. */
interface ShoppingListsRepository {
    fun getLists(): Single<List<BasicShoppingListInfo>>
    fun getListsWithDetails(): Single<List<ShoppingList>>
    fun getList(listId: ListReference): Single<ShoppingList>
    /**
     * Like getList, but also takes the analytics source page view id, which may be null.
     */
    fun getListForAnalytics(analyticsSourceId: UUID?, listId: ListReference): Single<ShoppingList>
    fun getListsContainingProduct(productId: RetailerProductReference): Single<List<BasicShoppingListInfo>>
    /**
     * Synchronous and nullable; by default getShoppingListCount just returns this value.
     */
    fun getListCount(): Int?
    fun getShoppingListCount(): Int? = getListCount()
    /**
     * Creates a named list, with the given products placed on it.
     */
    fun createList(listName: String, products: List<RetailerProductReference>): Single<CreateShoppingListResult>
    fun renameList(listId: ListReference, listName: String): Completable
    fun deleteList(listId: ListReference): Completable
    fun addProductToList(listId: ListReference, productId: RetailerProductReference): Completable
    fun removeProductFromList(listId: ListReference, productId: RetailerProductReference): Completable
    /**
     * Takes a nullable analytics source id. It returns a result value rather than a Completable,
     * so callers get more than bare success.
     */
    fun addListToBasket(analyticsSourceId: UUID?, listId: ListReference): Single<AddShoppingListToBasketResult>
    fun observeListActions(): Observable<ListActionEvent>
    /**
     * A coroutine SharedFlow rather than an RxJava stream, so it is collected from coroutines.
     */
    fun observeListUpdates(): SharedFlow<ListUpdateEvent>
}
