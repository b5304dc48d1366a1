package com.renmero.mobile.android.feature.settings.domain.usecase

import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import javax.inject.Inject

/** Makes [ServerEnvironment] the backend the app talks to from its next start; false when it already is. */
class SwitchEnvironmentUseCase @Inject constructor(private val serverSettings: ServerSettings) {

    fun execute(environment: ServerEnvironment): Boolean {
        if (serverSettings.getCurrentEnvironment() == environment) return false
        serverSettings.setCurrentEnvironment(environment)
        return true
    }
}
