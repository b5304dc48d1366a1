/*
 * Provides the list of version checkers through Hilt. The developer-options checker is put first
 * only when the build reports debug. A debug build therefore gets three checkers in the order
 * developer, mandatory, optional. Other builds get only mandatory and optional, in that order.
 */
package com.renmero.mobile.android.feature.appupdates.di

import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.feature.appupdates.checker.DeveloperOptionsVersionChecker
import com.renmero.mobile.android.feature.appupdates.checker.MandatoryVersionChecker
import com.renmero.mobile.android.feature.appupdates.checker.OptionalVersionChecker
import com.renmero.mobile.android.feature.appupdates.checker.VersionChecker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object UpdateModule {

    // Developer options checker is only used in debug builds
    private fun getDeveloperCheckers(buildConfigProvider: BuildConfigProvider, developerOptionsVersionChecker: DeveloperOptionsVersionChecker) =
        if (buildConfigProvider.isDebug()) listOf(developerOptionsVersionChecker) else emptyList()

    /**
     * This binding is unscoped, so each injection site gets a newly built list of the injected
     * checkers.
     */
    @Provides
    fun getVersionCheckers(
        mandatoryVersionChecker: MandatoryVersionChecker,
        optionalVersionChecker: OptionalVersionChecker,
        developerOptionsVersionChecker: DeveloperOptionsVersionChecker,
        buildConfigProvider: BuildConfigProvider
    ) = getDeveloperCheckers(buildConfigProvider, developerOptionsVersionChecker) + listOf<VersionChecker>(mandatoryVersionChecker, optionalVersionChecker)
}
