/*
 * Exposes the address book's server calls as three injectable use cases: listing the customer's
 * addresses as DeliveryAddress values, editing one address and deleting one. Editing and deleting
 * identify the address by an AddressReference, and both return the client's Completable unchanged.
 * Only the listing adds work of its own, mapping each item the server returns.
 */
package com.renmero.mobile.android.feature.address.book.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.EditAddressDto
import com.renmero.mobile.android.feature.address.delivery.data.datasource.network.mapper.DeliveryLocationDtoMapper
import com.renmero.mobile.android.feature.address.delivery.domain.AddressMapperImpl
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/** The customer's address book, the default address first. */
class GetDeliveryAddressesUseCase @Inject constructor(
    private val restClient: AddressBookRestClient,
    private val mapper: DeliveryLocationDtoMapper,
) {
    /**
     * Each item goes through two mappers: first the server item becomes a delivery location, then
     * that becomes a DeliveryAddress tagged HOME_DELIVERY. The order and count of items are kept,
     * an empty list gives an empty list, and a client error reaches the subscriber as is.
     */
    operator fun invoke(): Single<List<DeliveryAddress>> =
        restClient.getDeliveryAddresses().map { addresses -> addresses.map { AddressMapperImpl().toDeliveryAddress(mapper.toDeliveryLocationAddress(it), DeliveryMethod.HOME_DELIVERY) } }
}

/** Renames an address of the address book or changes its delivery instructions. */
class EditAddressUseCase @Inject constructor(private val restClient: AddressBookRestClient) {
    fun execute(addressReference: AddressReference, editAddressDto: EditAddressDto): Completable =
        restClient.editAddress(addressReference, editAddressDto)
}

/** Removes an address from the address book. */
class DeleteAddressUseCase @Inject constructor(private val restClient: AddressBookRestClient) {
    fun execute(addressReference: AddressReference): Completable = restClient.deleteAddress(addressReference)
}
