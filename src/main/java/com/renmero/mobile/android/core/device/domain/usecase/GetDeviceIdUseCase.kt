package com.renmero.mobile.android.core.device.domain.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The id this installation registers with the server under. Made once and kept in its own preferences file, so
 * clearing the user's data on logout keeps it.
 */
@Singleton
class GetDeviceIdUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    private val preferences by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    operator fun invoke(): String = execute()

    @Synchronized
    fun execute(): String =
        preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }

    private companion object {
        const val PREFERENCES_NAME = "device_id"
        const val KEY_DEVICE_ID = "device_id"
    }
}
