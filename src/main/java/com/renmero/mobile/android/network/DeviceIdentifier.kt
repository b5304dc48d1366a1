package com.renmero.mobile.android.network

import android.content.Context
import android.os.Build
import com.renmero.mobile.android.core.BuildConfigProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Identifies this installation to the backend: a random id made on first use and kept until the app's data is
 * cleared, and the User-Agent the app sends.
 */
@Singleton
class DeviceIdentifier @Inject constructor(
    @ApplicationContext context: Context,
    buildConfigProvider: BuildConfigProvider
) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val userAgent: String =
        "Renmero/${buildConfigProvider.versionName} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    @Synchronized
    fun identifier(): String =
        preferences.getString(KEY_IDENTIFIER, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_IDENTIFIER, it).apply() }

    private companion object {
        const val PREFERENCES_NAME = "device_identifier"
        const val KEY_IDENTIFIER = "identifier"
    }
}
