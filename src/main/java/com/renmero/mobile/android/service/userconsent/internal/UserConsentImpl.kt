/*
 * Holds consent in memory and in a private preferences file. initialize fixes the domain and then
 * either replays the stored choice to the listeners and completes, or marks the banner as due.
 * saveChoice, reached from the banner or the preferences dialog, stores the choice, notifies the
 * listeners and completes. disable makes every check report consent granted. State goes out
 * through a BehaviorSubject, used by awaitConsent and isBannerPending, and through a LiveData,
 * used by consentState. setState updates both.
 */
package com.renmero.mobile.android.service.userconsent.internal

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.service.userconsent.R
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import com.renmero.mobile.android.service.userconsent.api.UserConsentState
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user's choices (marketing, analytics, performance) in preferences, per consent domain:
 * a choice made for another domain id is asked again. Until the user has chosen, the state is
 * ConsentBannerDisplayed and [ConsentBannerActivityCallbacks] shows the banner on the resumed
 * screen.
 */
@Singleton
internal class UserConsentImpl @Inject constructor(
    @ApplicationContext context: Context
) : UserConsent {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The subject replays its latest value to each new subscriber, which lets awaitConsent see an
     * earlier completion.
     */
    private val state = BehaviorSubject.createDefault(UserConsentState.ConsentBannerNotDisplayed)
    private val stateLiveData = MutableLiveData(UserConsentState.ConsentBannerNotDisplayed)

    /**
     * Each field holds one listener, and a later setter replaces it. A listener set after
     * initialize misses the replay of a stored choice.
     */
    private var marketingListener: ((Boolean) -> Unit)? = null
    private var analyticsListener: ((Boolean, Boolean) -> Unit)? = null
    private var performanceListener: ((Boolean) -> Unit)? = null

    @Volatile
    private var disabled = false

    @Volatile
    private var domainId: String? = null

    override val userId: String
        /**
         * Synchronized so that two first calls cannot each create and store a different UUID.
         */
        @Synchronized get() = preferences.getString(KEY_USER_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_USER_ID, it).apply() }

    override fun awaitConsent(): Completable =
        state.filter { it == UserConsentState.ConsentProcessCompleted }.firstElement().ignoreElement()

    override fun consentState(): LiveData<UserConsentState> = stateLiveData

    /**
     * Before initialize, domainId is null, so a stored choice counts whatever domain it was made
     * for.
     */
    override fun hasConsent(): Boolean = disabled || (isDecided() && preferences.getBoolean(KEY_ANALYTICS, false))

    override fun hasMarketingConsent(): Boolean = disabled || (isDecided() && preferences.getBoolean(KEY_MARKETING, false))

    override fun isEnabled(): Boolean = CONSENT_HANDLING_ENABLED && !disabled

    override fun initialize(storageLocation: String, domainId: String, categoryMapping: Boolean, language: String) {
        // After disable, initialize changes neither the domain nor the state, which stays
        // ConsentProcessCompleted.
        if (disabled) return
        this.domainId = domainId
        if (isDecided()) {
            // The listeners run before setState, so a subscriber of awaitConsent runs only after
            // consent has been applied.
            notifyListeners(requestNull = true)
            setState(UserConsentState.ConsentProcessCompleted)
        } else {
            setState(UserConsentState.ConsentBannerDisplayed)
        }
    }

    override fun disable() {
        disabled = true
        setState(UserConsentState.ConsentProcessCompleted)
    }

    override fun setMarketingConsentListener(listener: (granted: Boolean) -> Unit) {
        marketingListener = listener
    }

    override fun setAnalyticsConsentListener(listener: (granted: Boolean, requestNull: Boolean) -> Unit) {
        analyticsListener = listener
    }

    override fun setPerformanceConsentListener(listener: (granted: Boolean) -> Unit) {
        performanceListener = listener
    }

    override fun showConsentPreferences(activity: Activity) {
        val labels = arrayOf<CharSequence>(
            activity.getString(R.string.consent_category_marketing),
            activity.getString(R.string.consent_category_analytics),
            activity.getString(R.string.consent_category_performance)
        )
        val checked = booleanArrayOf(
            preferences.getBoolean(KEY_MARKETING, false),
            preferences.getBoolean(KEY_ANALYTICS, false),
            preferences.getBoolean(KEY_PERFORMANCE, false)
        )
        AlertDialog.Builder(activity)
            .setTitle(R.string.consent_preferences_title)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.consent_preferences_save) { _, _ ->
                saveChoice(marketing = checked[0], analytics = checked[1], performance = checked[2])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun isBannerPending(): Boolean = state.value == UserConsentState.ConsentBannerDisplayed

    /**
     * Stores the choice for the current domain, applies it through the listeners and completes
     * the consent process.
     */
    fun saveChoice(marketing: Boolean, analytics: Boolean, performance: Boolean) {
        // apply updates the in-memory values at once, so the listener reads below see the new
        // choice.
        preferences.edit()
            .putBoolean(KEY_MARKETING, marketing)
            .putBoolean(KEY_ANALYTICS, analytics)
            .putBoolean(KEY_PERFORMANCE, performance)
            .putString(KEY_DECIDED_DOMAIN, domainId.orEmpty())
            .apply()
        notifyListeners(requestNull = false)
        setState(UserConsentState.ConsentProcessCompleted)
    }

    /**
     * Example: a choice was saved under domain A, then initialize is called with B. The key exists
     * but holds A, so this returns false and the banner is due again.
     */
    private fun isDecided(): Boolean =
        preferences.contains(KEY_DECIDED_DOMAIN) &&
            (domainId == null || preferences.getString(KEY_DECIDED_DOMAIN, null) == domainId)

    private fun notifyListeners(requestNull: Boolean) {
        marketingListener?.invoke(preferences.getBoolean(KEY_MARKETING, false))
        analyticsListener?.invoke(preferences.getBoolean(KEY_ANALYTICS, false), requestNull)
        performanceListener?.invoke(preferences.getBoolean(KEY_PERFORMANCE, false))
    }

    private fun setState(newState: UserConsentState) {
        state.onNext(newState)
        // LiveData.setValue is allowed only on the main thread. postValue delivers later, and if
        // several posts happen before delivery, only the last one is kept.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateLiveData.value = newState
        } else {
            stateLiveData.postValue(newState)
        }
    }

    private companion object {
        /**
         * Because this is true, isEnabled depends only on whether disable has been called.
         */
        const val CONSENT_HANDLING_ENABLED = true
        const val PREFERENCES_NAME = "user_consent"
        const val KEY_USER_ID = "user_id"
        const val KEY_DECIDED_DOMAIN = "decided_domain"
        const val KEY_MARKETING = "marketing"
        const val KEY_ANALYTICS = "analytics"
        const val KEY_PERFORMANCE = "performance"
    }
}
