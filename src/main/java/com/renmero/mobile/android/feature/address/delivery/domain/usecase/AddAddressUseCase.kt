/*
 * Posts a new address and turns the server's reply into a domain delivery address in two mapping
 * steps.
 */
package com.renmero.mobile.android.feature.address.delivery.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddAddressDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper.DeliveryLocationDtoMapper
import com.renmero.mobile.android.feature.address.delivery.domain.AddressMapperImpl
import javax.inject.Inject
import kotlinx.coroutines.rx2.await

/** Adds the address found by a lookup to the address book; the added address, for home delivery. */
class AddAddressUseCase @Inject constructor(
    private val restClient: AddressBookRestClient,
    private val mapper: DeliveryLocationDtoMapper,
) {
    /**
     * The Rx Single is awaited, so a failed request throws out of execute. The reply goes through
     * the DTO mapper to a delivery-location address and then to a DeliveryAddress fixed to home
     * delivery. A fresh AddressMapperImpl is built on each call.
     */
    suspend fun execute(address: AddAddressDto): DeliveryAddress =
        AddressMapperImpl().toDeliveryAddress(mapper.toDeliveryLocationAddress(restClient.addAddress(address).await()), DeliveryMethod.HOME_DELIVERY)
}
