package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.feature.storeselector.data.StoreSelectorRepository
import javax.inject.Inject

/** Keeps the store the user selected, where the store selector reads it. */
class UpdateStoreIdUseCase @Inject constructor(private val repository: StoreSelectorRepository) {
    operator fun invoke(storeId: String) = repository.saveStoreId(storeId)
}
