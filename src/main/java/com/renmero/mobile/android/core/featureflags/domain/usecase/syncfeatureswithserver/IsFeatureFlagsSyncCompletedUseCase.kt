package com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver

import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Emits false until the first successful sync of this process, then true.
 */
class IsFeatureFlagsSyncCompletedUseCase @Inject constructor(
    private val repository: FeatureFlagsRepository,
) {

    operator fun invoke(): Flow<Boolean> = repository.observeSyncCompleted()
}
