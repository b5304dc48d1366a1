/*
 * Wraps Firebase Crashlytics so that collection, the user id and the last request id follow the
 * build's Crashlytics flag. initialize should run first, because it sets the SDK's collection
 * state and the user id from the stored login state.
 */
package com.renmero.mobile.android.core.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.testing.OpenForTesting
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@OpenForTesting
class CrashlyticsUtil @Inject constructor(
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val preferenceStore: PreferenceStore,
    private val buildConfigProvider: BuildConfigProvider,
) {
    /**
     * Read once at construction; later changes on the provider are not picked up.
     */
    private val collectionEnabled = buildConfigProvider.isCrashlyticsEnabled

    open fun initialize() {
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(collectionEnabled)
        updateUserId(preferenceStore.isLoggedIn)
    }

    open fun logException(throwable: Throwable) {
        firebaseCrashlytics.recordException(throwable)
    }

    open fun logRequestId(requestId: String) {
        if (collectionEnabled) firebaseCrashlytics.setCustomKey("Last Request Id", requestId)
    }

    open fun updateUserId(loggedIn: Boolean) {
        if (collectionEnabled) {
            // Sends one of two fixed strings chosen by loggedIn; no account value is passed.
            firebaseCrashlytics.setUserId(if (loggedIn) "customer-id" else "not-logged-in-user")
        }
    }

    open fun clearUser() {
        updateUserId(false)
    }
}
