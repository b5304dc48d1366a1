package com.renmero.mobile.android.lib.config.model

/**
 * None: nothing loaded yet. Error: the server failed before any config was loaded.
 * Loaded: config is available (from the cache or the server). Updated: a later server load changed these keys.
 */
sealed class ConfigSyncState {

    object None : ConfigSyncState() {
        override fun toString() = "None"
    }

    object Error : ConfigSyncState() {
        override fun toString() = "Error"
    }

    object Loaded : ConfigSyncState() {
        override fun toString() = "Loaded"
    }

    data class Updated(val updatedKeys: List<String>) : ConfigSyncState()

    fun exists(): Boolean = this != None

    fun isLoaded(): Boolean = this == Loaded || this is Updated

    fun isUpdated(): Boolean = this is Updated

    fun hasLoadedConfig(): Boolean = isLoaded()
}
