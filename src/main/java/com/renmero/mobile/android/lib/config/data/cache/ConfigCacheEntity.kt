package com.renmero.mobile.android.lib.config.data.cache

/**
 * One cached configuration value, keyed by its configuration name.
 */
data class ConfigCacheEntity(
    val key: String,
    val value: String
)
