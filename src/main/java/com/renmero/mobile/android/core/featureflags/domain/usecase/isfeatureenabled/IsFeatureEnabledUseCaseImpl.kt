/*
 * Answers the flag check by asking the repository about each flag in turn.
 */
package com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRepository
import javax.inject.Inject

class IsFeatureEnabledUseCaseImpl @Inject constructor(
    private val repository: FeatureFlagsRepository,
) : IsFeatureEnabledUseCase {

    /**
     * all stops at the first disabled flag, and returns true when no flags are given.
     */
    override fun isFeatureEnabled(vararg featureFlagList: FeatureFlag): Boolean =
        featureFlagList.all(repository::isEnabled)
}
