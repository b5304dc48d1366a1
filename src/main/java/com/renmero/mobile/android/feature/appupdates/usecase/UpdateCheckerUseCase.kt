package com.renmero.mobile.android.feature.appupdates.usecase

import com.renmero.mobile.android.feature.appupdates.checker.VersionChecker
import javax.inject.Inject

/**
 * Asks each checker in order and returns the first update it finds; UpToDate when none finds one.
 */
class UpdateCheckerUseCase @Inject constructor(
    private val versionCheckers: @JvmSuppressWildcards List<VersionChecker>
) {

    fun checkForUpdate(): UpdateStatus =
        versionCheckers.asSequence()
            .map { it.checkVersion() }
            .firstOrNull { it is UpdateStatus.Available }
            ?: UpdateStatus.UpToDate
}
