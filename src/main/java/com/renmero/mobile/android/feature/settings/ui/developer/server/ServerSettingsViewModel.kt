/*
 * Holds the editable server selection for the developer settings screen. Init wraps every
 * available environment, and the current one, in SelectedServer and publishes a first State. Each
 * user action replaces or edits selectedServer and republishes, recomputing whether the selection
 * differs from the current and default environments. applySelectedServer commits the selection to
 * ServerSettings, logs out and emits a restart event. serverList is fixed after init, but its
 * entries can be mutated through selectedServer.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.server

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.logout.LogoutActions
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ServerSettingsViewModel @Inject constructor(
    private val serverSettings: ServerSettings,
    private val logoutActions: LogoutActions,
) : ViewModel() {

    private val serverList: List<SelectedServer>
    private var selectedServer: SelectedServer

    private val stateLiveData = MutableLiveData<State>()
    private val restartEventLiveData = MutableLiveData<Event<Unit>>()

    val state: LiveData<State> get() = stateLiveData
    val restartEvent: LiveData<Event<Unit>> get() = restartEventLiveData

    init {
        serverList = serverSettings.availableEnvironments()
            .map { SelectedServer(it.name, it.url, it.hasCustomUrl(), it) }

        selectedServer = serverSettings.currentEnvironment()
            .let { SelectedServer(it.name, it.url, it.hasCustomUrl(), it) }

        publishState()
    }

    /**
     * An unknown name leaves the selection unchanged, but the state is still republished.
     */
    fun selectServer(serverName: String) {
        Timber.d("Selected: $serverName")

        serverList.firstOrNull { it.name == serverName }
            ?.let {
                // This stores the list entry itself, so a URL later changed with updateUrl stays
                // on that entry if it is reselected.
                selectedServer = it
                Timber.d("Set: $it")
            }

        publishState()
    }

    fun updateUrl(url: String) {
        Timber.d("New URL: $url")

        selectedServer.url = url

        publishState()
    }

    fun applySelectedServer() {
        // A custom URL is written into the environment before it is saved
        if (selectedServer.customUrl) selectedServer.serverEnvironment.updateCustomUrl(selectedServer.url)
        // Ordering matters: the environment is saved with its updated URL first, then the session
        // is cleared, then the restart is signalled.
        serverSettings.setCurrentEnvironment(selectedServer.serverEnvironment)
        logoutActions.logout()
        restartEventLiveData.value = Event(Unit)
    }

    fun resetToDefault() {
        serverSettings.defaultEnvironment()
            ?.let { SelectedServer(it.name, it.url, it.hasCustomUrl(), it) }
            ?.let {
                selectedServer = it
                publishState()
            }
    }

    private fun publishState() {
        stateLiveData.value = State(
            selectedServer,
            serverList,
            selectedServer.isDifferent(serverSettings.currentEnvironment()),
            selectedServer.isDifferent(serverSettings.defaultEnvironment())
        )
    }

    /**
     * A missing environment always counts as different, so with no default the reset flag stays
     * true. Otherwise a matching environment with an edited URL is still different, which shows
     * the apply option.
     */
    private fun SelectedServer.isDifferent(otherServer: ServerEnvironment?) = null == otherServer ||
        this.serverEnvironment != otherServer ||
        this.url != otherServer.url

    data class State(
        val selectedServer: SelectedServer,
        val serverList: List<SelectedServer>,
        val differentFromCurrent: Boolean,
        val differentFromDefault: Boolean,
    )

    /**
     * url is mutable so updateUrl can edit it in place. serverEnvironment keeps the wrapped object
     * for comparison and for saving.
     */
    data class SelectedServer(
        val name: String,
        var url: String,
        val customUrl: Boolean,
        val serverEnvironment: ServerEnvironment,
    )
}
