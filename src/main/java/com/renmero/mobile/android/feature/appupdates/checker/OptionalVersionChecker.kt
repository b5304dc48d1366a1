/*
 * Reports an optional update when the installed version code is below the version set in config,
 * and logs a warning. A missing version or message in config means up to date. For example, with
 * version 42 configured, code 41 yields Optional but 42 yields UpToDate, because the comparison is
 * strict.
 */
package com.renmero.mobile.android.feature.appupdates.checker

import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import com.renmero.mobile.android.lib.config.model.Config
import javax.inject.Inject
import timber.log.Timber

class OptionalVersionChecker @Inject constructor(
    private val config: Config,
    private val buildConfig: BuildConfigProvider
) : VersionChecker {
    override fun checkVersion(): UpdateStatus {
        val optionalVersion = config.optionalUpdateVersion()?.toInt() ?: return UpdateStatus.UpToDate
        val optionalMessage = config.optionalUpdateMessage() ?: return UpdateStatus.UpToDate
        return if (buildConfig.versionCode() < optionalVersion) {
            Timber.w("App version will soon be unsupported.")
            UpdateStatus.Available.Optional(optionalMessage)
        } else {
            UpdateStatus.UpToDate
        }
    }
}
