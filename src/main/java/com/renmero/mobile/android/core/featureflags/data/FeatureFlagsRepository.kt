package com.renmero.mobile.android.core.featureflags.data

import android.content.Context
import android.content.SharedPreferences
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the flag values last received from the server in their own preferences file, so they
 * survive restarts. A flag the server has never listed keeps its [FeatureFlag.defaultEnabled]. A developer's override
 * (the feature toggle screen) comes before both until it is reset.
 */
@Singleton
class FeatureFlagsRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val restClient: FeatureFlagsRestClient,
) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val overrides: SharedPreferences =
        context.getSharedPreferences(OVERRIDES_NAME, Context.MODE_PRIVATE)

    private val syncCompleted = MutableStateFlow(false)

    fun isEnabled(flag: FeatureFlag): Boolean =
        overrides.getBoolean(flag.key, preferences.getBoolean(flag.key, flag.defaultEnabled))

    fun override(flag: FeatureFlag, enabled: Boolean) {
        overrides.edit().putBoolean(flag.key, enabled).apply()
    }

    fun clearOverrides() {
        overrides.edit().clear().apply()
    }

    fun enabledFeatures(): List<FeatureFlag> = FeatureFlag.entries.filter(::isEnabled)

    fun observeSyncCompleted(): StateFlow<Boolean> = syncCompleted.asStateFlow()

    /**
     * Fetches the flags and stores every known key the server lists. Keys the app does not know
     * are ignored. The sync counts as completed only after a successful answer.
     */
    fun sync(): Completable = restClient.getFeatures()
        .doOnSuccess { dto -> store(dto) }
        .ignoreElement()
        .doOnComplete { syncCompleted.value = true }

    private fun store(dto: FeaturesDto) {
        val editor = preferences.edit()
        dto.features.orEmpty().forEach { feature ->
            val flag = feature.name?.let(FeatureFlag::fromKey) ?: return@forEach
            val enabled = feature.enabled ?: return@forEach
            editor.putBoolean(flag.key, enabled)
        }
        editor.apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "feature_flags"
        const val OVERRIDES_NAME = "feature_flag_overrides"
    }
}
