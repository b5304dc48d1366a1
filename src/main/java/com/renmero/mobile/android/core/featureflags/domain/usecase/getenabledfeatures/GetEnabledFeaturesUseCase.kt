package com.renmero.mobile.android.core.featureflags.domain.usecase.getenabledfeatures

import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRepository
import javax.inject.Inject

/**
 * The server keys of the enabled features, in declaration order.
 */
class GetEnabledFeaturesUseCase @Inject constructor(
    private val repository: FeatureFlagsRepository,
) {

    operator fun invoke(): List<String> = repository.enabledFeatures().map { it.key }
}
