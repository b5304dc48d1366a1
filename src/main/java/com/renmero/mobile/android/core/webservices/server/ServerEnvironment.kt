package com.renmero.mobile.android.core.webservices.server

/**
 * A backend the app can talk to. Environments are the same when their names are; an environment that
 * allows a custom URL can have its URL replaced.
 */
open class ServerEnvironment(
    val name: String,
    url: String,
    val apiKey: String,
    val bannerId: String,
    private val customUrl: Boolean = false
) {

    var url: String = url
        private set

    fun hasCustomUrl(): Boolean = customUrl

    fun updateCustomUrl(url: String) {
        require(customUrl) { "$name has a fixed URL" }
        this.url = url
    }

    override fun equals(other: Any?): Boolean = other is ServerEnvironment && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "ServerEnvironment($name, $url)"
}
