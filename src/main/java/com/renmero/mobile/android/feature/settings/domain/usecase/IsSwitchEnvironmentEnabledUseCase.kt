package com.renmero.mobile.android.feature.settings.domain.usecase

import com.renmero.mobile.android.core.BuildConfigProvider
import javax.inject.Inject

/** Switching the backend environment is a developer tool: only debuggable builds offer it. */
class IsSwitchEnvironmentEnabledUseCase @Inject constructor(private val buildConfigProvider: BuildConfigProvider) {
    operator fun invoke(): Boolean = buildConfigProvider.isDebug
}
