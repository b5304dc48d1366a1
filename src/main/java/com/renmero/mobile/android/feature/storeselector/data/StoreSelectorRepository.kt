package com.renmero.mobile.android.feature.storeselector.data

import android.content.Context
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.feature.storeselector.domain.usecase.RemoveStoreIdUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The store the user shops in: kept on the device (where [RemoveStoreIdUseCase] forgets it) and checked with the
 * server before it is saved.
 */
@Singleton
class StoreSelectorRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val restClient: StoreRestClient,
) {

    private val preferences
        get() = context.getSharedPreferences(RemoveStoreIdUseCase.PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getStoreId(): String? = preferences.getString(RemoveStoreIdUseCase.KEY_STORE_ID, null)

    fun saveStoreId(storeId: String) {
        preferences.edit().putString(RemoveStoreIdUseCase.KEY_STORE_ID, storeId).apply()
    }

    /** Whether the server knows the store; fails when the server can't be reached. */
    suspend fun isKnownStore(storeId: String): Boolean =
        try {
            restClient.getStore(storeId).storeId == storeId
        } catch (e: NotFoundException) {
            false
        }
}
