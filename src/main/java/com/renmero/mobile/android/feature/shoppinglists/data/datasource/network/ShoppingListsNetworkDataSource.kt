/*
 * Turns the shopping-list endpoints into app models. Each call forwards ids as strings to
 * ShoppingListsRestClient, maps the response, and fills in defaults for fields the server leaves
 * out. Three list queries share one endpoint and differ only in the optional product filter; the
 * detailed ones go through toShoppingList. Mapping errors, such as an unparseable amount or date,
 * surface as errors of the returned Single.
 */
package com.renmero.mobile.android.feature.shoppinglists.data.datasource.network

import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.BasicShoppingListInfo
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.CreateShoppingListResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.DateTime

/** The shopping lists as the server keeps them, in the app's models. */
class ShoppingListsNetworkDataSource @Inject constructor(
    private val restClient: ShoppingListsRestClient,
    private val productDtoMapper: ProductDtoMapper,
) {

    /**
     * Passing null leaves the productId query out of the request, because Retrofit omits null
     * query values.
     */
    fun getLists(): Single<List<BasicShoppingListInfo>> = restClient.getLists(null).map { lists -> lists.map(::toBasicInfo) }

    /** The lists with their contents as the lists screen shows them. */
    fun getListsWithDetails(): Single<List<ShoppingList>> = restClient.getLists(null).map { lists -> lists.map(::toShoppingList) }

    /**
     * Sends the product id as the query; each list's containsProduct flag is carried into
     * BasicShoppingListInfo.
     */
    fun getListsContainingProduct(productId: RetailerProductReference): Single<List<BasicShoppingListInfo>> =
        restClient.getLists(productId.id).map { lists -> lists.map(::toBasicInfo) }

    fun getList(listId: ListReference): Single<ShoppingList> = restClient.getList(listId.id, null).map(::toShoppingList)

    /**
     * The analytics source id is sent in its string form. A null id leaves the query out, which
     * makes this the same request as getList.
     */
    fun getListForAnalytics(analyticsSourceId: UUID?, listId: ListReference): Single<ShoppingList> =
        restClient.getList(listId.id, analyticsSourceId?.toString()).map(::toShoppingList)

    /**
     * The result echoes the products passed in rather than anything from the response; only the
     * new list id is read from the response.
     */
    fun createList(listName: String, products: List<RetailerProductReference>): Single<CreateShoppingListResult> =
        restClient.createList(CreateListDto(listName, products.map { it.id })).map { dto ->
            CreateShoppingListResult(ListReference(dto.listId.orEmpty()), products)
        }

    /**
     * Renaming reuses CreateListDto, so the body also carries an empty products list.
     */
    fun renameList(listId: ListReference, listName: String): Completable = restClient.renameList(listId.id, CreateListDto(listName))

    fun deleteList(listId: ListReference): Completable = restClient.deleteList(listId.id)

    fun addProductToList(listId: ListReference, productId: RetailerProductReference): Completable =
        restClient.addProductToList(listId.id, productId.id)

    fun removeProductFromList(listId: ListReference, productId: RetailerProductReference): Completable =
        restClient.removeProductFromList(listId.id, productId.id)

    /**
     * Counts default to 0 and quantity to 1 when absent. Items without a product are dropped, so
     * three unavailable items, one of them lacking its product, give two missingItems.
     */
    fun addListToBasket(analyticsSourceId: UUID?, listId: ListReference): Single<AddShoppingListToBasketResult> =
        restClient.addListToBasket(listId.id, analyticsSourceId?.toString()).map { dto ->
            AddShoppingListToBasketResult(
                addedItemsCount = dto.addedItemsCount ?: 0,
                totalItemsCount = dto.totalItemsCount ?: 0,
                missingItems = dto.unavailableItems.orEmpty().mapNotNull { item ->
                    val product = productDtoMapper.toProductItem(item.product ?: return@mapNotNull null)
                    // An unavailable item whose product maps as available gets the reason UNKNOWN;
                    // otherwise the reason is OUT_OF_STOCK.
                    UnavailableItem(
                        product = product,
                        quantity = item.quantity ?: 1,
                        reason = if (product.available) UnavailableReason.UNKNOWN else UnavailableReason.OUT_OF_STOCK,
                    )
                },
            )
        }

    private fun toBasicInfo(dto: ShoppingListDto) =
        BasicShoppingListInfo(ListReference(dto.listId.orEmpty()), dto.name.orEmpty(), dto.containsProduct)

    /**
     * All amounts share one currency, EUR when none is given. The subtotal falls back to the total
     * and then to zero: with no subtotal and a totalPrice of 12.50, it becomes 12.50 EUR. A
     * missing lastUpdated becomes the time of mapping, and items without a product are left out.
     */
    private fun toShoppingList(dto: ShoppingListDto): ShoppingList {
        val currency = CurrencyUnit.of(dto.currency ?: "EUR")
        // toBigDecimal rejects a non-numeric string, and Money.of rejects an amount with more
        // decimals than the currency allows; either one fails the Single.
        val total = dto.totalPrice?.let { Money.of(currency, it.toBigDecimal()) }
        return ShoppingList(
            id = ListReference(dto.listId.orEmpty()),
            name = dto.name.orEmpty(),
            itemCount = dto.itemCount ?: 0,
            offersCount = dto.offersCount ?: 0,
            price = total,
            productImageUrls = dto.productImageUrls.orEmpty(),
            subtotal = dto.subtotal?.let { Money.of(currency, it.toBigDecimal()) } ?: total ?: Money.zero(currency),
            discountedTotal = dto.discountedTotal?.let { Money.of(currency, it.toBigDecimal()) },
            lastUpdated = dto.lastUpdated?.let(DateTime::parse) ?: DateTime.now(),
            items = dto.items.orEmpty().mapNotNull { item -> item.product?.let(productDtoMapper::toProductItem) },
            sharedBy = dto.sharedBy,
        )
    }
}
