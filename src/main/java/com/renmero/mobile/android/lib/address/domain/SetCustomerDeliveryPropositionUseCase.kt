/*
 * Sends the chosen delivery reference to the backend with one PUT, through a Retrofit client built
 * from the injected Retrofit instance. The outcome comes back as a Result instead of a thrown
 * exception.
 */
package com.renmero.mobile.android.lib.address.domain

import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import java.util.concurrent.CancellationException
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT

/** Makes the address or collection point [invoke] names the one the customer's basket is delivered to. */
class SetCustomerDeliveryPropositionUseCase @Inject constructor(retrofit: Retrofit) {

    /**
     * The client is created once per use-case instance and reused for every call.
     */
    private val restClient = retrofit.create(RestClient::class.java)

    suspend operator fun invoke(deliveryReference: DeliveryReference): Result<Unit, Throwable> =
        try {
            Result.Success(restClient.setDeliveryProposition(Request(deliveryReference)))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine ends as cancelled instead of
            // reporting a failure. This catch must stay above the Throwable branch, or that branch
            // would swallow it.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    private interface RestClient {
        @PUT("v1/customer/delivery-proposition")
        suspend fun setDeliveryProposition(@Body request: Request)
    }

    /**
     * The PUT body is one object whose only property is deliveryReference.
     */
    private data class Request(val deliveryReference: DeliveryReference)
}
