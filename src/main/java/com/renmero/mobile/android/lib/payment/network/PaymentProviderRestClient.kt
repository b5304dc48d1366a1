package com.renmero.mobile.android.lib.payment.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.PaymentProviderDto
import retrofit2.http.GET

/**
 * The payment providers' endpoint (declared nowhere: written from PaymentProviderNetworkDataSource's call).
 */
interface PaymentProviderRestClient {

    @GET("v1/payment-providers")
    suspend fun getPaymentProviders(): Result<List<PaymentProviderDto>, Throwable>
}
