/*
 * Declares the Retrofit endpoints for orders with failed payments, each asking for a JSON
 * response. The two POST calls suspend and return a Result that holds either the response or a
 * Throwable. The GET call instead returns an RxJava Single.
 */
package com.renmero.mobile.android.feature.payments.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.payments.data.dto.UpdatePaymentDto
import com.renmero.mobile.android.generated.dto.UpdatePaymentCompleteRequestDtoV2
import com.renmero.mobile.android.generated.dto.UpdatePaymentResponseDtoV2
import com.renmero.mobile.android.lib.order.domain.data.datasource.network.dto.FailedPaymentsDto
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentsRestClient {

    /**
     * Retrofit fills {orderId} in the path from the OrderReference argument, while the body
     * carries the wallet item and the save flag.
     */
    @Headers("Accept: application/json")
    @POST("v2/orders/{orderId}/update-payment")
    suspend fun updatePayment(
        @Path("orderId") orderId: OrderReference,
        @Body body: UpdatePaymentDto
    ): Result<UpdatePaymentResponseDtoV2, Throwable>

    @Headers("Accept: application/json")
    @POST("v2/orders/update-payment/complete")
    suspend fun completePaymentUpdate(
        @Body body: UpdatePaymentCompleteRequestDtoV2
    ): Result<Unit, Throwable>

    /**
     * This call does not suspend, so the request is only made when the returned Single is
     * subscribed.
     */
    @Headers("Accept: application/json")
    @GET("v1/orders/failed-payments")
    fun fetchFailedPayments(): Single<FailedPaymentsDto>
}
