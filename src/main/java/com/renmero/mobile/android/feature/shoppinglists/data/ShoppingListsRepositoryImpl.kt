/*
 * Wraps the shopping-list network data source, passing each call through and, when it succeeds,
 * updating in-memory state: a list count, a per-product set of lists known to contain that
 * product, and two event streams. Creating, renaming and deleting a list publish ListActionEvents
 * on an Rx subject, while changes to whether a product is in any list are emitted as
 * ListUpdateEvents on a coroutine SharedFlow. Side effects are attached with doOnSuccess or
 * doOnComplete, so a failed remote call leaves the cache, count and streams untouched. The product
 * cache is filled by getListsContainingProduct and then adjusted step by step by adds, removes,
 * creates and deletes.
 */
package com.renmero.mobile.android.feature.shoppinglists.data

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.BasicShoppingListInfo
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListActionEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.shoppinglists.data.datasource.network.ShoppingListsNetworkDataSource
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
@OpenForTesting
internal class ShoppingListsRepositoryImpl @Inject constructor(
    private val remoteDataSource: ShoppingListsNetworkDataSource,
    private val scope: CoroutineScope,
) : ShoppingListsRepository {

    /**
     * Stays null until a fetch reports a count; create and delete adjust it only when it is
     * non-null, so no count is ever derived from an unknown starting point.
     */
    private var listCount: Int? = null

    /**
     * Default MutableSharedFlow has no replay, so a collector that subscribes later does not
     * receive earlier product status events.
     */
    private val listUpdates = MutableSharedFlow<ListUpdateEvent>()
    private val sharedListUpdates = listUpdates.asSharedFlow()

    // Ids of the lists known to contain each product
    private val productListsByProduct = mutableMapOf<RetailerProductReference, MutableSet<ListReference>>()
    /**
     * PublishSubject delivers only events published after a subscriber subscribes; nothing is
     * replayed.
     */
    private val listActions = PublishSubject.create<ListActionEvent>()

    override fun deleteList(listId: ListReference): Completable =
        remoteDataSource.deleteList(listId)
            .doOnComplete { onListDeleted(listId) }

    override fun getLists(): Single<List<BasicShoppingListInfo>> =
        remoteDataSource.getLists()
            .doOnSuccess { onListsFetched(it) }

    override fun addProductToList(listId: ListReference, productId: RetailerProductReference): Completable =
        remoteDataSource.addProductToList(listId, productId)
            .doOnComplete { onProductAdded(listId, productId) }

    /**
     * Sets the count directly from the detailed lists instead of going through onListsFetched,
     * with the same effect.
     */
    override fun getListsWithDetails(): Single<List<ShoppingList>> =
        remoteDataSource.getListsWithDetails()
            .doOnSuccess { listCount = it.size }

    /**
     * No cache or event side effect, since adding a list to the basket does not change list
     * contents.
     */
    override fun addListToBasket(analyticsSourceId: UUID?, listId: ListReference): Single<AddShoppingListToBasketResult> =
        remoteDataSource.addListToBasket(analyticsSourceId, listId)

    override fun getList(listId: ListReference) =
        remoteDataSource.getList(listId)

    override fun getListForAnalytics(analyticsSourceId: UUID?, listId: ListReference) =
        remoteDataSource.getListForAnalytics(analyticsSourceId, listId)

    override fun removeProductFromList(listId: ListReference, productId: RetailerProductReference): Completable =
        remoteDataSource.removeProductFromList(listId, productId)
            .doOnComplete { onProductRemoved(listId, productId) }

    override fun renameList(listId: ListReference, listName: String): Completable =
        remoteDataSource.renameList(listId, listName)
            .doOnComplete { onListEdited(listId) }

    override fun createList(listName: String, products: List<RetailerProductReference>): Single<CreateShoppingListResult> =
        remoteDataSource.createList(listName, products)
            .doOnSuccess { onListCreated(it) }

    override fun observeListActions(): Observable<ListActionEvent> {
        return listActions
    }

    override fun getListCount() = listCount

    override fun getListsContainingProduct(productId: RetailerProductReference) =
        remoteDataSource.getListsContainingProduct(productId)
            .doOnSuccess { onProductListsFetched(productId, it) }

    override fun observeListUpdates(): SharedFlow<ListUpdateEvent> = sharedListUpdates

    /**
     * Always emits true, even when the product was already cached as being in this list.
     */
    private fun cacheAddProduct(listId: ListReference, productId: RetailerProductReference) {
        if (!productListsByProduct.containsKey(productId)) {
            productListsByProduct[productId] = mutableSetOf()
        }
        productListsByProduct[productId]?.add(listId)
        emitProductListStatus(productId, true)
    }

    /**
     * The check `!= false` is true both when the set became empty and when the product was never
     * cached. Example: cached {A, B}, remove A leaves {B} and emits true; remove B empties it,
     * drops the key and emits false. Removing an uncached product also emits false.
     */
    private fun cacheRemoveProduct(listId: ListReference, productId: RetailerProductReference) {
        productListsByProduct[productId]?.remove(listId)
        if (productListsByProduct[productId]?.isEmpty() != false) {
            productListsByProduct.remove(productId)
            emitProductListStatus(productId, false)
        } else {
            emitProductListStatus(productId, true)
        }
    }

    /**
     * Keys are collected and removed after the loop because removing map entries inside forEach
     * would throw ConcurrentModificationException. Entries stored empty by onProductListsFetched
     * also match here, so they emit false again and are dropped.
     */
    private fun cacheDeleteList(listId: ListReference) {
        val productsToRemove = mutableSetOf<RetailerProductReference>()
        productListsByProduct.forEach {
            it.value.remove(listId)
            if (it.value.isEmpty()) {
                productsToRemove.add(it.key)
                emitProductListStatus(it.key, false)
            }
        }
        productsToRemove.forEach { productListsByProduct.remove(it) }
    }

    private fun onProductAdded(listId: ListReference, productId: RetailerProductReference) {
        cacheAddProduct(listId, productId)
    }

    private fun onProductRemoved(listId: ListReference, productId: RetailerProductReference) {
        cacheRemoveProduct(listId, productId)
    }

    /**
     * Replaces the product's cached set wholesale; a containsProduct of null counts as not
     * containing it. Example: cache {A}, response marks A and C, so the cache becomes {A, C} and
     * no event fires; if the response marks none, the set becomes empty (kept in the map) and
     * false is emitted. The list count is set to every returned list, not only the matching ones.
     */
    private fun onProductListsFetched(productId: RetailerProductReference, lists: List<BasicShoppingListInfo>) {
        listCount = lists.count()
        val hadAnyList = productListsByProduct[productId]?.isNotEmpty() == true
        productListsByProduct[productId] = mutableSetOf()
        lists.filter { it.containsProduct == true }.forEach {
            productListsByProduct[productId]?.add(it.id)
        }
        val hasAnyList = productListsByProduct[productId]?.isNotEmpty() == true

        if (hadAnyList != hasAnyList) {
            emitProductListStatus(productId, hasAnyList)
        }
    }

    /**
     * The Create event is published before products are cached, and each product in the result
     * emits its own true status.
     */
    private fun onListCreated(result: CreateShoppingListResult) {
        listActions.onNext(ListActionEvent(result.listId, ListActionEvent.Action.Create))
        result.products.forEach { cacheAddProduct(result.listId, it) }
        listCount?.let { listCount = it + 1 }
    }

    private fun onListsFetched(lists: List<BasicShoppingListInfo>) {
        listCount = lists.count()
    }

    private fun onListEdited(listId: ListReference) {
        listActions.onNext(ListActionEvent(listId, ListActionEvent.Action.Edit))
    }

    private fun onListDeleted(listId: ListReference) {
        listActions.onNext(ListActionEvent(listId, ListActionEvent.Action.Delete))
        cacheDeleteList(listId)
        listCount?.let { listCount = it - 1 }
    }
    /**
     * Launching in the injected scope lets non-suspending Rx callbacks trigger the suspending emit
     * without waiting for collectors.
     */
    private fun emitProductListStatus(productId: RetailerProductReference, isInList: Boolean) {
        scope.launch {
            listUpdates.emit(ListUpdateEvent(productId, isInList))
        }
    }
}
