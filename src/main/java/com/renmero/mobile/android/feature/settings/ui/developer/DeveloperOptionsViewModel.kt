/*
 * Keeps the developer menu's switches and test tokens in the default SharedPreferences and the
 * encrypted store. After each change it publishes a fresh ViewState, so the screen redraws from
 * one snapshot. As a lifecycle observer, onStart publishes what is stored, then registers the
 * device in the background and publishes again once the token arrives. Toggles flip a stored
 * boolean, and the corrupt actions append a marker to a stored token. The abandoned-basket setters
 * only write preferences, since those values are not part of ViewState. The move to server
 * settings is carried in the state as an Event.
 */
package com.renmero.mobile.android.feature.settings.ui.developer

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The developer options menu's state: the current server, the switches (kept in the app's default preferences
 * under the names the menu gives them), the tokens the app holds, and the abandoned-basket reminder settings that
 * [AbandonedBasketConfigDialogFragment][com.renmero.mobile.android.feature.settings.ui.developer.abandonedbasket.AbandonedBasketConfigDialogFragment]
 * edits. The state is read again each time the menu starts.
 */
@HiltViewModel
class DeveloperOptionsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val serverSettings: ServerSettings,
    private val encryptedPreferenceStore: EncryptedPreferenceStore,
    private val deviceRegistrationRepository: DeviceRegistrationRepository,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Writes go through apply, which updates the in-memory values at once and saves to disk later.
     * That is why a publishState straight after a write already sees the new value.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val disposables = CompositeDisposable()
    /**
     * Set only when the registration in onStart emits. Until then the state shows no device token.
     */
    private var deviceToken: String? = null
    /**
     * Once set, this field is never cleared here, so every later state carries the same Event
     * object.
     */
    private var navigateToServerSettings: Event<Unit>? = null

    private val mutableViewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = mutableViewState

    override fun onStart(owner: LifecycleOwner) {
        // The stored values are published first, so the screen fills in without waiting for the
        // registration.
        publishState()
        // The registration runs on the io scheduler and its token is handled on the main thread,
        // where setting the LiveData value directly is allowed. The subscription is held in
        // disposables until onCleared.
        deviceRegistrationRepository.registerDevice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { token ->
                deviceToken = token
                publishState()
            }
            .addTo(disposables)
    }

    fun onServerEnvironmentClicked() {
        // Each click creates a new Event, so a second click carries content that has not been
        // handled yet.
        navigateToServerSettings = Event(Unit)
        publishState()
    }

    fun toggleMock() = toggle(KEY_MOCK_ENABLED)

    fun toggleFirstSwitch() = toggle(KEY_FIRST_SWITCH_ENABLED)

    fun toggleSecondSwitch() = toggle(KEY_SECOND_SWITCH_ENABLED)

    fun toggleThirdSwitch() = toggle(KEY_THIRD_SWITCH_ENABLED)

    /** The user token (the comm token kept at login) is replaced by one the server can't accept. */
    fun corruptUserToken() {
        // Nothing changes when no comm token is stored. Otherwise the marker is appended: for
        // example, "abc" becomes "abccorrupted".
        encryptedPreferenceStore.getCommToken()?.let { encryptedPreferenceStore.setCommToken(it + CORRUPTION) }
        publishState()
    }

    fun corruptDeviceCustomerToken() = corrupt(KEY_DEVICE_CUSTOMER_TOKEN)

    fun corruptRefreshToken() = corrupt(KEY_REFRESH_TOKEN)

    /**
     * The abandoned-basket values are stored as raw strings without any parsing. The reset
     * variants write null, which the preferences editor treats as removing the key.
     */
    fun setAbandonedBasketTime(time: String) = put(PreferenceStore.KEY_ABANDONED_BASKET_TIME, time)

    fun resetAbandonedBasketTime() = put(PreferenceStore.KEY_ABANDONED_BASKET_TIME, null)

    fun setAbandonedBasketDuration(duration: String) = put(PreferenceStore.KEY_ABANDONED_BASKET_DURATION, duration)

    fun resetAbandonedBasketDuration() = put(PreferenceStore.KEY_ABANDONED_BASKET_DURATION, null)

    fun setLastBasketThreshold(threshold: String) = put(PreferenceStore.KEY_LAST_BASKET_THRESHOLD, threshold)

    fun resetLastBasketThreshold() = put(PreferenceStore.KEY_LAST_BASKET_THRESHOLD, null)

    override fun onCleared() {
        disposables.clear()
    }

    private fun toggle(key: String) {
        // A key that was never set reads as false, so the first toggle stores true.
        preferences.edit().putBoolean(key, !preferences.getBoolean(key, false)).apply()
        publishState()
    }

    private fun corrupt(key: String) {
        // Only a token that is already stored is changed. A missing token stays missing.
        preferences.getString(key, null)?.let { put(key, it + CORRUPTION) }
        publishState()
    }

    private fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    private fun publishState() {
        // The switches and tokens are read again from storage on every call, so each snapshot also
        // reflects writes made elsewhere since the last publish.
        mutableViewState.value = ViewState(
            serverEnvironment = serverSettings.currentEnvironment(),
            mockEnabled = preferences.getBoolean(KEY_MOCK_ENABLED, false),
            firstSwitchEnabled = preferences.getBoolean(KEY_FIRST_SWITCH_ENABLED, false),
            secondSwitchEnabled = preferences.getBoolean(KEY_SECOND_SWITCH_ENABLED, false),
            thirdSwitchEnabled = preferences.getBoolean(KEY_THIRD_SWITCH_ENABLED, false),
            deviceToken = deviceToken,
            userToken = encryptedPreferenceStore.getCommToken(),
            deviceCustomerToken = preferences.getString(KEY_DEVICE_CUSTOMER_TOKEN, null),
            refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null),
            navigateToServerSettings = navigateToServerSettings,
        )
    }

    data class ViewState(
        val serverEnvironment: ServerEnvironment,
        val mockEnabled: Boolean,
        val firstSwitchEnabled: Boolean,
        val secondSwitchEnabled: Boolean,
        val thirdSwitchEnabled: Boolean,
        val deviceToken: String?,
        val userToken: String?,
        val deviceCustomerToken: String?,
        val refreshToken: String?,
        val navigateToServerSettings: Event<Unit>?,
    )

    companion object {
        const val KEY_MOCK_ENABLED = "mock_enabled"
        const val KEY_FIRST_SWITCH_ENABLED = "first_switch_enabled"
        const val KEY_SECOND_SWITCH_ENABLED = "second_switch_enabled"
        const val KEY_THIRD_SWITCH_ENABLED = "third_switch_enabled"
        const val KEY_DEVICE_CUSTOMER_TOKEN = "device_customer_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        /**
         * The marker that the corrupt actions append to the end of a stored token.
         */
        private const val CORRUPTION = "corrupted"
    }
}
