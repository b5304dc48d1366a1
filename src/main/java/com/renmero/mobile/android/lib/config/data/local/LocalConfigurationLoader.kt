/*
 * Parses a JSON configuration stream with Gson into a name-to-value map as soon as the loader is
 * constructed, timing and logging the load.
 */
package com.renmero.mobile.android.lib.config.data.local

import com.google.gson.Gson
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.Stopwatch
import java.io.InputStream
import java.io.InputStreamReader
import timber.log.Timber

@OpenForTesting
open class LocalConfigurationLoader(
        inputStream: InputStream,
        gson: Gson
) {
    /**
     * Computed once during construction, so the stream is consumed before any caller can read
     * configs.
     */
    open val configs: Map<String, String> = inputStream.parseConfigs(gson)

    private fun InputStream.parseConfigs(gson: Gson): Map<String, String> {
        val stopwatch = Stopwatch()

        try {
            val configDto = gson.fromJson(InputStreamReader(this), ConfigurationsDto::class.java)
            val result = ConfigurationsMapper.toMap(configDto)

            Timber.i("Local Config loaded in: ${stopwatch.elapsedTime()}")
            return result
        } catch (ex: Exception) {
            Timber.e(ex, "Fatal error: failed to parse configurations from configuration.json! (in: ${stopwatch.elapsedTime()})")
            // Parse failures are logged and rethrown, so constructing the loader fails instead of
            // yielding an empty map.
            throw ex
        }
    }
}
