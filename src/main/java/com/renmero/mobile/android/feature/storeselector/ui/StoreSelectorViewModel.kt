/*
 * Keeps the store selection outcome in one LiveData of StoreSelectorStatus, exposed through two
 * accessors that return the same object. checkStoreId reports at once whether an id is saved.
 * selectStore, saveStoreId and changeStore all verify the id with the server in viewModelScope
 * before posting the result.
 */
package com.renmero.mobile.android.feature.storeselector.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.feature.storeselector.data.StoreSelectorRepository
import com.renmero.mobile.android.feature.storeselector.domain.StoreSelectorStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Checks whether a store is chosen and saves the one the user picks, once the server knows it; replacing a
 * saved store needs the user's confirmation.
 */
@HiltViewModel
class StoreSelectorViewModel @Inject constructor(
    private val repository: StoreSelectorRepository,
) : ViewModel() {

    private val status = MutableLiveData<StoreSelectorStatus>()

    fun storeStatus(): LiveData<StoreSelectorStatus> = status

    fun storeSelectorStatus(): LiveData<StoreSelectorStatus> = status

    fun checkStoreId() {
        status.value =
            if (repository.getStoreId() != null) StoreSelectorStatus.StoreIdFound else StoreSelectorStatus.StoreIdNotFound
    }

    fun selectStore(storeId: String) = changeStore(storeId, false)

    fun saveStoreId(storeId: String, confirmed: Boolean = false) = changeStore(storeId, confirmed)

    fun changeStore(storeId: String, confirmed: Boolean) {
        viewModelScope.launch {
            // Any failure other than cancellation is logged and treated as an unknown store, so a
            // network error ends in StoreIdVerificationError. Cancellation is rethrown so that the
            // coroutine stops with its scope.
            val known = try {
                repository.isKnownStore(storeId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Store %s could not be verified", storeId)
                false
            }
            // The branch order matters. Verification comes first, and re-selecting the saved id
            // gives StoreIdAlreadyPresent. A different saved id without confirmation asks the user
            // first. With nothing saved, or with confirmed true, the id is saved. For example,
            // with A saved, changeStore(B, false) asks for confirmation and changeStore(B, true)
            // saves B.
            status.value = when {
                !known -> StoreSelectorStatus.StoreIdVerificationError
                repository.getStoreId() == storeId -> StoreSelectorStatus.StoreIdAlreadyPresent(storeId)
                repository.getStoreId() != null && !confirmed ->
                    StoreSelectorStatus.StoreIdChangeRequireUserConfirmation(storeId)
                else -> {
                    repository.saveStoreId(storeId)
                    StoreSelectorStatus.StoreChanged(storeId)
                }
            }
        }
    }
}
