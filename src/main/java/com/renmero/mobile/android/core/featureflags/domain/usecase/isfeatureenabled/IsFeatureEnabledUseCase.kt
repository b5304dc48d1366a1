/*
 * An interface with a single abstract check that takes any number of flags, plus default aliases
 * that all delegate to it, so an implementation overrides only isFeatureEnabled.
 */
package com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled

import com.renmero.mobile.android.core.featureflags.FeatureFlag

/**
 * True only when every flag given is enabled.
 */
interface IsFeatureEnabledUseCase {

    /**
     * The one method implementations must supply; every alias below passes its flags here.
     */
    fun isFeatureEnabled(vararg featureFlagList: FeatureFlag): Boolean

    /**
     * The spread operator forwards the vararg array unchanged.
     */
    operator fun invoke(vararg featureFlagList: FeatureFlag): Boolean = isFeatureEnabled(*featureFlagList)

    fun isEnabled(featureFlag: FeatureFlag): Boolean = isFeatureEnabled(featureFlag)

    fun execute(featureFlag: FeatureFlag): Boolean = isFeatureEnabled(featureFlag)

    fun isFeatureFlagEnabled(vararg featureFlagList: FeatureFlag): Boolean = isFeatureEnabled(*featureFlagList)

    operator fun get(featureFlag: FeatureFlag): Boolean = isFeatureEnabled(featureFlag)
}
