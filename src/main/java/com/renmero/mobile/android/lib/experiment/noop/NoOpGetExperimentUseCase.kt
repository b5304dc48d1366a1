package com.renmero.mobile.android.lib.experiment.noop

import com.renmero.mobile.android.lib.experiment.domain.ExperimentKey
import com.renmero.mobile.android.lib.experiment.domain.usecase.GetExperimentUseCase

/**
 * Without an experiment service the user is in no experiment, so every key gives no variation.
 */
class NoOpGetExperimentUseCase : GetExperimentUseCase {
    override suspend fun invoke(key: ExperimentKey): String? = null
}
