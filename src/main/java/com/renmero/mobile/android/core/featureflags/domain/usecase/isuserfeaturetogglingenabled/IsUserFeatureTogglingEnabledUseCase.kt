package com.renmero.mobile.android.core.featureflags.domain.usecase.isuserfeaturetogglingenabled

import com.renmero.mobile.android.core.BuildConfigProvider
import javax.inject.Inject

/** Whether the user may override feature flags on the device: a developer tool, in debuggable builds only. */
class IsUserFeatureTogglingEnabledUseCase @Inject constructor(private val buildConfigProvider: BuildConfigProvider) {
    operator fun invoke(): Boolean = buildConfigProvider.isDebug
}
