package com.renmero.mobile.android.lib.webservices.server

import com.renmero.mobile.android.core.webservices.server.ServerEnvironment
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import javax.inject.Inject

/** The backend environments this build is configured with, which the developer may switch between. */
class ConfigServerEnvironmentProvider @Inject constructor(private val serverSettings: ServerSettings) {

    fun getEnvironments(): List<ServerEnvironment> = serverSettings.availableEnvironments()
}
