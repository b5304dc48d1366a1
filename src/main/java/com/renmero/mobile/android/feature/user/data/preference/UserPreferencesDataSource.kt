/*
 * Saves a fetched UserResult across two stores: the first name goes to the general preference
 * store, while the username and customer id go to the consented preference store.
 * instantShopAvailable is not saved here, so it is only available from the in-memory result, not
 * after a restart.
 */
package com.renmero.mobile.android.feature.user.data.preference

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.user.domain.model.UserResult
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore

import javax.inject.Inject

@OpenForTesting
open class UserPreferencesDataSource @Inject constructor(
    private val consentedPreferencesStore: ConsentedPreferencesStore,
    private val preferenceStore: PreferenceStore
) {

    fun saveUserResult(result: UserResult) {
        with(result) {
            preferenceStore.saveFirstName(firstName)

            consentedPreferencesStore.saveUsername(username)
            consentedPreferencesStore.saveCustomerId(customerId)
        }
    }
}
