/*
 * Lets preference switches fake an update prompt without a real version check. A forced mandatory
 * update wins over a forced optional one, and either takes its message from config or, if config
 * has none, from a fixed English fallback. With neither switch set, it reports the app as up to
 * date.
 */
package com.renmero.mobile.android.feature.appupdates.checker

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import com.renmero.mobile.android.lib.config.model.Config
import javax.inject.Inject

private const val UPDATE_I18N_FALLBACK = "Update required"

class DeveloperOptionsVersionChecker @Inject constructor(private val prefs: PreferenceStore, private val config: Config) : VersionChecker {

    override fun checkVersion(): UpdateStatus {
        return when {
            prefs.isMandatoryUpdateForced() -> UpdateStatus.Available.Mandatory(
                updateMessage = config.mandatoryUpdateMessage() ?: UPDATE_I18N_FALLBACK
            )
            prefs.isOptionalUpdateForced() -> UpdateStatus.Available.Optional(
                updateMessage = config.optionalUpdateMessage() ?: UPDATE_I18N_FALLBACK
            )
            else -> UpdateStatus.UpToDate
        }
    }
}
