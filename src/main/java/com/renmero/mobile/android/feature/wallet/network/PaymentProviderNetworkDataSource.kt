/*
 * Fetches the list of payment providers through the REST client and returns it converted by the
 * DTO mapper, with no caching or state of its own.
 */
package com.renmero.mobile.android.feature.wallet.network

import com.renmero.mobile.android.lib.payment.mapper.PaymentProviderDtoMapper
import com.renmero.mobile.android.lib.payment.network.PaymentProviderRestClient
import javax.inject.Inject

class PaymentProviderNetworkDataSource @Inject constructor(
    private val paymentProviderRestClient: PaymentProviderRestClient,
    private val mapper: PaymentProviderDtoMapper
) {
    /**
     * The return type is whatever the mapper's map function yields for the client's response.
     */
    suspend fun getPaymentProviders() = mapper.map(paymentProviderRestClient.getPaymentProviders())
}
