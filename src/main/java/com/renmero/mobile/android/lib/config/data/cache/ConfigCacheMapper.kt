/*
 * Converts cached rows into a key-to-value map and back; if keys repeat, the last row wins.
 */
package com.renmero.mobile.android.lib.config.data.cache

object ConfigCacheMapper {

    fun toConfigMap(entities: List<ConfigCacheEntity>): Map<String, String> =
        entities.associate { it.key to it.value }

    fun toEntities(configs: Map<String, String>): List<ConfigCacheEntity> =
        configs.map { (key, value) -> ConfigCacheEntity(key, value) }
}
