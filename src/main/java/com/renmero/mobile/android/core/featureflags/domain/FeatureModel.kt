package com.renmero.mobile.android.core.featureflags.domain

import com.renmero.mobile.android.core.featureflags.FeatureFlag

/**
 * A flag together with its current value, as the feature toggle screen lists it.
 */
class FeatureModel(
    private val feature: Feature,
    private val enabled: Boolean,
) {

    fun feature(): Feature = feature

    fun isEnabled(): Boolean = enabled

    class Feature(val flag: FeatureFlag) {

        fun name(): String = flag.key

        fun title(): String = flag.title

        fun description(): String? = flag.description

        fun isToggleable(): Boolean = flag.isToggleable
    }
}
