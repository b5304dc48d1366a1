package com.renmero.mobile.android.lib.config.data.network

object ConfigResultMapper {

    /**
     * Entries without a name or a value are dropped; on duplicate names the last entry wins.
     */
    fun toMap(configurations: List<ConfigResultDto.ConfigurationResultDto>?): Map<String, String> =
        configurations.orEmpty()
            .mapNotNull { dto ->
                val name = dto.name ?: return@mapNotNull null
                val value = dto.value ?: return@mapNotNull null
                name to value
            }
            .toMap()
}
