package com.renmero.mobile.android.service.userconsent.api

import android.app.Activity
import androidx.lifecycle.LiveData
import io.reactivex.Completable

interface UserConsent {

    /**
     * The id the consent choices are stored under; it stays the same for the installation.
     */
    val userId: String

    /**
     * Completes once the consent process has completed, at once if it already has.
     */
    fun awaitConsent(): Completable

    fun consentState(): LiveData<UserConsentState>

    /**
     * True once the user has agreed to the use of personal data for analytics.
     */
    fun hasConsent(): Boolean

    /**
     * True once the user has agreed to marketing.
     */
    fun hasMarketingConsent(): Boolean

    fun isEnabled(): Boolean

    fun initialize(storageLocation: String, domainId: String, categoryMapping: Boolean, language: String)

    /**
     * Turns consent handling off: nothing is asked and every use counts as consented.
     */
    fun disable()

    fun setMarketingConsentListener(listener: (granted: Boolean) -> Unit)

    /**
     * The second value is true when the change was not requested by the user now but restored from
     * an earlier choice.
     */
    fun setAnalyticsConsentListener(listener: (granted: Boolean, requestNull: Boolean) -> Unit)

    fun setPerformanceConsentListener(listener: (granted: Boolean) -> Unit)

    fun showConsentPreferences(activity: Activity)
}
