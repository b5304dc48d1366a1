package com.renmero.mobile.android.lib.quickadd.data.datasource.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.lib.checkout.data.PspWeb3DSChallengeRequestedDto
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.dto.QuickAddOrdersResponse
import org.joda.money.Money
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Quick add: the customer's upcoming orders that products can be added to, a product as one of them would take
 * it (its quick cart), and adding it to that order.
 */
internal interface QuickAddRestClient {

    @GET("v1/quick-add/orders")
    suspend fun getOrders(): QuickAddOrdersResponse

    @GET("v1/quick-add/orders/{orderId}/products/{productId}")
    suspend fun getQuickCart(@Path("orderId") orderId: String, @Path("productId") productId: String): QuickCartDto

    @POST("v1/quick-add/orders/{orderId}/products")
    suspend fun addToOrder(@Path("orderId") orderId: String, @Body request: QuickAddRequestDto): QuickAddResultDto
}

/** The product as the order would take it: its price there, how many the order holds and allows, the order's total. */
internal data class QuickCartDto(
    @SerializedName("productId") val productId: String,
    @SerializedName("name") val name: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("price") val price: Money,
    @SerializedName("quantityInOrder") val quantityInOrder: Int,
    @SerializedName("maxQuantity") val maxQuantity: Int,
    @SerializedName("available") val available: Boolean,
    @SerializedName("orderTotal") val orderTotal: Money,
    @SerializedName("deliveryMethod") val deliveryMethod: DeliveryMethod?,
    @SerializedName("billingAddressMissing") val billingAddressMissing: Boolean?,
)

/** [paymentToken]: the token a payment or a 3-D Secure challenge handed back, when the order asked for one. */
internal data class QuickAddRequestDto(
    @SerializedName("productId") val productId: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("cartVersion") val cartVersion: Long,
    @SerializedName("paymentToken") val paymentToken: String?,
)

/**
 * [status] ADDED, PAYMENT_REQUIRED (pay [amount] through Braintree with [clientToken]) or CHALLENGE_REQUIRED
 * (pass the 3-D Secure [challenge] first).
 */
internal data class QuickAddResultDto(
    @SerializedName("status") val status: String,
    @SerializedName("cartId") val cartId: String?,
    @SerializedName("quantityInOrder") val quantityInOrder: Int?,
    @SerializedName("clientToken") val clientToken: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("challenge") val challenge: PspWeb3DSChallengeRequestedDto?,
)
