package com.renmero.mobile.android.core.webservices.server

/**
 * Which backend the app uses. A change takes effect when the app restarts.
 */
interface ServerSettings {

    val environment: ServerEnvironment

    fun availableEnvironments(): List<ServerEnvironment>

    fun currentEnvironment(): ServerEnvironment

    fun getCurrentEnvironment(): ServerEnvironment = currentEnvironment()

    fun setCurrentEnvironment(environment: ServerEnvironment)

    fun defaultEnvironment(): ServerEnvironment?
}
