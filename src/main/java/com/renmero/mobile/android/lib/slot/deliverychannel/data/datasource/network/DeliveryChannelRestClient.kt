/*
 * Retrofit interface with one suspending GET for the delivery channels. The outcome comes back as
 * a Result holding either the DTO or a Throwable.
 */
package com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto.DeliveryChannelsDto
import retrofit2.http.GET

interface DeliveryChannelRestClient {

    @GET("v1/delivery-channels")
    suspend fun getDeliveryChannels(): Result<DeliveryChannelsDto, Throwable>
}
