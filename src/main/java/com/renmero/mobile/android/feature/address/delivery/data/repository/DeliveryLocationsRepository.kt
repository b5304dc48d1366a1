/*
 * Fetches delivery locations through the address book client and maps them to domain models. It
 * implements the locations use case, so callers see only that interface.
 */
package com.renmero.mobile.android.feature.address.delivery.data.repository

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper.DeliveryLocationDtoMapper
import com.renmero.mobile.android.lib.address.domain.GetDeliveryLocationsUseCase
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

/** The delivery locations of GET v1/delivery-locations, mapped for [deliveryMethod]. */
class DeliveryLocationsRepository(
    private val restClient: AddressBookRestClient,
    private val mapper: DeliveryLocationDtoMapper,
) : GetDeliveryLocationsUseCase {

    /**
     * The delivery method's enum name goes to the client, and the same method goes to the mapper.
     * Null map coordinates are passed on as they are.
     */
    override suspend fun invoke(
        deliveryMethod: DeliveryMethod,
        mapLatitude: Double?,
        mapLongitude: Double?,
    ): List<DeliveryLocation> =
        mapper.toDeliveryLocations(restClient.getDeliveryLocations(deliveryMethod.name, mapLatitude, mapLongitude), deliveryMethod)
}
