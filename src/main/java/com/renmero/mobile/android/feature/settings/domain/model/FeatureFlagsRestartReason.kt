package com.renmero.mobile.android.feature.settings.domain.model

import com.renmero.mobile.android.core.featureflags.domain.FeatureModel

/** Why the feature toggle screen offers to restart the app: a changed flag is read again only at the next start. */
sealed class FeatureFlagsRestartReason {

    object FeatureFlagsReset : FeatureFlagsRestartReason()

    class FeatureFlagToggled(private val feature: FeatureModel.Feature) : FeatureFlagsRestartReason() {
        fun feature(): FeatureModel.Feature = feature
    }
}
