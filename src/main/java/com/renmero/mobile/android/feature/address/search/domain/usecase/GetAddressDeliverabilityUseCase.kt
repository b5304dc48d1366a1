package com.renmero.mobile.android.feature.address.search.domain.usecase

import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import io.reactivex.Single

/** Whether the address that a search found can be delivered to. */
class GetAddressDeliverabilityUseCase(private val repository: AutoCompleteRepository) {
    operator fun invoke(addressId: String): Single<Boolean> = repository.isDeliverable(addressId)
}
