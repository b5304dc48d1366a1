package com.renmero.mobile.android.feature.appupdates.checker

import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import com.renmero.mobile.android.lib.config.model.Config
import javax.inject.Inject
import timber.log.Timber

class MandatoryVersionChecker @Inject constructor(
    private val config: Config,
    private val buildConfig: BuildConfigProvider
) : VersionChecker {
    override fun checkVersion(): UpdateStatus {
        // A missing or non-numeric version, or a missing message, reports UpToDate: the app is never blocked
        // without a reason to show.
        val mandatoryVersion = config.mandatoryUpdateVersion()?.trim()?.toIntOrNull() ?: return UpdateStatus.UpToDate
        val mandatoryMessage = config.mandatoryUpdateMessage() ?: return UpdateStatus.UpToDate
        return if (buildConfig.versionCode() < mandatoryVersion) {
            Timber.w("App version is no longer supported.")
            UpdateStatus.Available.Mandatory(mandatoryMessage)
        } else {
            UpdateStatus.UpToDate
        }
    }
}
