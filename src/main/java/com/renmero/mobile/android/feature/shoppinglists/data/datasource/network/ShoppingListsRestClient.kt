/*
 * Declares the shopping-list endpoints as Retrofit calls that return RxJava Single or Completable,
 * with paths relative to the client's base URL, along with the request and response bodies they
 * use. All response fields are nullable, and ShoppingListsNetworkDataSource supplies the defaults.
 */
package com.renmero.mobile.android.feature.shoppinglists.data.datasource.network

import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's shopping lists on the server. */
interface ShoppingListsRestClient {

    /**
     * One endpoint serves all list queries; a null productId leaves the query out.
     */
    @GET("v1/shopping-lists")
    fun getLists(@Query("productId") productId: String?): Single<List<ShoppingListDto>>

    @GET("v1/shopping-lists/{listId}")
    fun getList(@Path("listId") listId: String, @Query("analyticsSourceId") analyticsSourceId: String?): Single<ShoppingListDto>

    @POST("v1/shopping-lists")
    fun createList(@Body body: CreateListDto): Single<ShoppingListDto>

    /**
     * A PUT on the list path with a name body renames the list.
     */
    @PUT("v1/shopping-lists/{listId}")
    fun renameList(@Path("listId") listId: String, @Body body: CreateListDto): Completable

    @DELETE("v1/shopping-lists/{listId}")
    fun deleteList(@Path("listId") listId: String): Completable

    /**
     * Adding and removing a product use the same path and differ only in PUT versus DELETE.
     */
    @PUT("v1/shopping-lists/{listId}/products/{productId}")
    fun addProductToList(@Path("listId") listId: String, @Path("productId") productId: String): Completable

    @DELETE("v1/shopping-lists/{listId}/products/{productId}")
    fun removeProductFromList(@Path("listId") listId: String, @Path("productId") productId: String): Completable

    /**
     * The reply reports counts and the items that could not be added; a null analyticsSourceId is
     * left out of the query.
     */
    @POST("v1/shopping-lists/{listId}/basket")
    fun addListToBasket(@Path("listId") listId: String, @Query("analyticsSourceId") analyticsSourceId: String?): Single<AddListToBasketDto>
}

/**
 * Amounts arrive as decimal strings, and the data source turns them into Money using the currency
 * field.
 */
data class ShoppingListDto(
    val listId: String?,
    val name: String?,
    val itemCount: Int?,
    val offersCount: Int?,
    val totalPrice: String?,
    val currency: String?,
    val productImageUrls: List<String>?,
    val containsProduct: Boolean?,
    val products: List<String>?,
    val subtotal: String? = null,
    val discountedTotal: String? = null,
    val lastUpdated: String? = null,
    val sharedBy: String? = null,
    val items: List<ListItemDto>? = null,
)

/**
 * products defaults to an empty list, which is the form used for renaming.
 */
data class CreateListDto(val name: String, val products: List<String> = emptyList())

data class AddListToBasketDto(val addedItemsCount: Int?, val totalItemsCount: Int?, val unavailableItems: List<ListItemDto>?)

data class ListItemDto(val product: ProductDto?, val quantity: Int?)
