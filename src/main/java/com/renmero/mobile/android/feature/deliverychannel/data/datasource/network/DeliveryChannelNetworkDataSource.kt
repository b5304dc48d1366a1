/*
 * Turns the delivery channel response into the domain DeliveryChannel, and on each successful load
 * writes the customer's subscription into SubscriptionsRepository, when one was given.
 */
package com.renmero.mobile.android.feature.deliverychannel.data.datasource.network

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.DeliveryChannelRestClient
import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.dto.DeliveryChannelOverviewDto
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase
import com.renmero.mobile.android.lib.slot.mapper.DeliveryChannelOverviewDtoMapper
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

/** Loads the delivery channels and keeps the customer's delivery pass for the booking steps that follow. */
class DeliveryChannelNetworkDataSource @JvmOverloads constructor(
    private val client: DeliveryChannelRestClient,
    private val mapper: DeliveryChannelOverviewDtoMapper,
    private val subscriptions: SubscriptionsRepository? = null,
) : GetDeliveryChannelUseCase {

    /**
     * The client's Failure is returned as it is, and exceptions the client throws are not caught
     * here.
     */
    override suspend fun invoke(): Result<DeliveryChannel, Throwable> = when (val result = client.getDeliveryChannels()) {
        is Result.Success -> {
            // Only id, status and name are copied; a missing name becomes "".
            val subscription = result.value.subscription?.let { Subscription(it.id, it.status, it.name.orEmpty()) }
            // Written on every success, so a response without a subscription sets null and clears
            // any earlier value.
            subscriptions?.subscription = subscription
            Result.Success(DeliveryChannel(result.value.channels.map(mapper::toDeliveryChannelOverview), subscription))
        }
        is Result.Failure -> result
    }

    /** The channel's method is HOME_DELIVERY or CUSTOMER_COLLECTION; missing texts read as empty. */
    object OverviewMapper : DeliveryChannelOverviewDtoMapper {
        override fun toDeliveryChannelOverview(methods: DeliveryChannelOverviewDto) = DeliveryChannelOverview(
            name = methods.name.orEmpty(),
            description = methods.description.orEmpty(),
            isAvailable = methods.available,
            deliveryMethod = DeliveryMethod.valueOf(methods.deliveryMethod),
        )
    }
}
