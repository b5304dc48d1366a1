/*
 * Holds the environment picker's state: the environment the user selected, the environment the
 * server settings report as current, and the list of all configured environments with the selected
 * one flagged. Selecting a different environment rebuilds the state and emits its name so the
 * screen can ask for confirmation. Confirming applies the selection through the use case and emits
 * a restart event only when that call returns true. Resetting returns the selection to the current
 * environment.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.feature.settings.domain.usecase.SwitchEnvironmentUseCase
import com.renmero.mobile.android.lib.webservices.server.ConfigServerEnvironmentProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
internal class SwitchEnvironmentViewModel @Inject constructor(
    private val configServerEnvironment: ConfigServerEnvironmentProvider,
    private val serverSettings: ServerSettings,
    private val switchEnvironmentUseCase: SwitchEnvironmentUseCase,
) : ViewModel() {

    private val _stateData = MutableLiveData<State>()
    private val _restartData = MutableLiveData<Event<Unit>>()
    private val _switchedData = MutableLiveData<Event<String>>()

    val stateData: LiveData<State> get() = _stateData
    val restartData: LiveData<Event<Unit>> get() = _restartData
    val switchedData: LiveData<Event<String>> get() = _switchedData

    data class State(
        val selectedEnvironment: ServerEnvironment,
        val currentEnvironment: ServerEnvironment,
        val environmentList: List<EnvironmentItem>,
    )

    data class EnvironmentItem(
        val name: String,
        val isSelected: Boolean,
        val serverEnvironment: ServerEnvironment,
    )

    init {
        /**
         * The current environment starts as the selection, so the list opens with that row
         * flagged.
         */
        updateState(serverSettings.getCurrentEnvironment())
    }

    private fun switchEnvironment(environment: ServerEnvironment) {
        if (switchEnvironmentUseCase.execute(environment)) {
            _restartData.value = Event(Unit)
        }
    }

    private fun isDifferent(
        selectedEnv: ServerEnvironment,
        serverEnvironment: ServerEnvironment,
    ) = selectedEnv != serverEnvironment

    private fun buildItems(selectedEnvironment: ServerEnvironment) =
        configServerEnvironment.getEnvironments().map {
            EnvironmentItem(
                name = it.name,
                isSelected = !isDifferent(it, selectedEnvironment),
                serverEnvironment = it,
            )
        }

    private fun updateState(selectedEnvironment: ServerEnvironment) {
        _stateData.value = State(
            selectedEnvironment = selectedEnvironment,
            currentEnvironment = serverSettings.getCurrentEnvironment(),
            environmentList = buildItems(selectedEnvironment),
        )
    }

    fun selectEnvironment(environment: ServerEnvironment) {
        // Tapping the row that is already selected does nothing, so no state change and no
        // confirmation event follow.
        if (_stateData.value?.selectedEnvironment == environment) return
        Timber.d("Selected: ${environment.name}")
        updateState(selectedEnvironment = environment)
        _switchedData.value = Event(environment.name)
    }

    fun resetEnvironment() {
        updateState(selectedEnvironment = serverSettings.getCurrentEnvironment())
    }

    fun confirmSwitch() {
        // Nothing happens if no state has been posted; because init always posts one, a selection
        // is present here.
        _stateData.value?.selectedEnvironment?.let { environment ->
            switchEnvironment(environment)
        }
    }
}
