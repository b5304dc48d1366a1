/*
 * Turns the parsed local configuration list into a name-to-value map, dropping entries whose value
 * is empty.
 */
package com.renmero.mobile.android.lib.config.data.local

internal object ConfigurationsMapper {

    fun toMap(configDto: ConfigurationsDto): Map<String, String> {
        return configDto.configurations
                .mapNotNull { toPair(it) }
                .associate { it }
    }

    private fun toPair(configurationDto: ConfigurationsDto.ConfigurationDto): Pair<String, String>? {
        val value = configurationDto.value
        if (value.isEmpty()) {
            return null
        }
        return Pair(configurationDto.name, value)
    }
}
