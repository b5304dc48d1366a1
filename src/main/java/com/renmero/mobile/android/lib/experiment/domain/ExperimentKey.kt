/*
 * Names the experiments whose variation GetExperimentUseCase can be asked for.
 */
package com.renmero.mobile.android.lib.experiment.domain

enum class ExperimentKey {
    SMALLER_SIGN_IN_UP_BUTTONS
}
