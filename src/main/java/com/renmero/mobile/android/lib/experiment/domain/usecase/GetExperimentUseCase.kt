package com.renmero.mobile.android.lib.experiment.domain.usecase

import com.renmero.mobile.android.lib.experiment.domain.ExperimentKey

interface GetExperimentUseCase {

    /**
     * The variation the user is in for the experiment, or null when the user is in none.
     */
    suspend operator fun invoke(key: ExperimentKey): String?
}
