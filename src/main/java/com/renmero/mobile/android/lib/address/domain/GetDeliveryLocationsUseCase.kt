package com.renmero.mobile.android.lib.address.domain

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

/**
 * The places an order can go to by [deliveryMethod]: the customer's addresses for a delivery, the collection points
 * for a collection, nearest first when a map position is given.
 */
interface GetDeliveryLocationsUseCase {
    suspend operator fun invoke(
        deliveryMethod: DeliveryMethod,
        mapLatitude: Double? = null,
        mapLongitude: Double? = null,
    ): List<DeliveryLocation>
}

suspend fun GetDeliveryLocationsUseCase.fetchDeliveryLocations(deliveryMethod: DeliveryMethod): List<DeliveryLocation> =
    invoke(deliveryMethod)
