package com.renmero.mobile.android.feature.address.book.domain.usecase

import com.renmero.mobile.android.core.ui.FormField
import com.renmero.mobile.android.feature.address.book.data.datasource.network.AddressBookRestClient
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.AddressFormFieldDto
import com.renmero.mobile.android.feature.address.book.domain.model.AddressCandidate
import com.renmero.mobile.android.feature.address.book.domain.model.UniversalAddressField
import javax.inject.Inject
import kotlinx.coroutines.rx2.await

/** The fields of the universal address form that the server asks for (for an area, when one was searched). */
class GetAddressFormUseCase @Inject constructor(private val restClient: AddressBookRestClient) {
    suspend operator fun invoke(areaLookupId: String?): List<FormField> =
        restClient.getAddressForm(areaLookupId).await().map(AddressFormFieldDto::toFormField)
}

/** The address that the server finds for the form's fields; fails when it finds none. */
class GetAddressCandidateUseCase @Inject constructor(private val restClient: AddressBookRestClient) {
    suspend operator fun invoke(fields: List<UniversalAddressField>): AddressCandidate =
        restClient.getAddressCandidate(fields.associate { it.key to it.value.orEmpty() }).await()
            .let { AddressCandidate(it.id.id, it.formattedAddress) }
}

/** Whether the address found can be delivered to. */
class GetAddressDeliverabilityUseCase @Inject constructor(private val restClient: AddressBookRestClient) {
    suspend operator fun invoke(candidateId: String): Boolean = restClient.getAddressDeliverability(candidateId).await().deliverable
}
