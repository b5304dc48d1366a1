/*
 * Exposes the feature flag sync as an injectable callable: invoke hands back repository.sync() as
 * it is, so its timing, threading and errors are the repository's.
 */
package com.renmero.mobile.android.core.featureflags.domain.usecase.syncfeatureswithserver

import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRepository
import io.reactivex.Completable
import javax.inject.Inject

class SyncFeaturesWithServerUseCase @Inject constructor(
    private val repository: FeatureFlagsRepository,
) {

    operator fun invoke(): Completable = repository.sync()
}
