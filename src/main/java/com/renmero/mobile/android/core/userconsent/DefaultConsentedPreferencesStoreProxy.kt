/*
 * Implements ConsentedPreferencesStoreProxy by returning one constant key; it is injected with no
 * constructor arguments.
 */
package com.renmero.mobile.android.core.userconsent

import javax.inject.Inject

class DefaultConsentedPreferencesStoreProxy @Inject constructor() : ConsentedPreferencesStoreProxy {
    override fun getPreferencesKey(): String = PREFERENCES_KEY

    companion object {
        const val PREFERENCES_KEY = "consented_preferences"
    }
}
