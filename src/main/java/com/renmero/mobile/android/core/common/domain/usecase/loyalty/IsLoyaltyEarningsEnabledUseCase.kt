package com.renmero.mobile.android.core.common.domain.usecase.loyalty

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import javax.inject.Inject

/**
 * Whether what an order earns in loyalty points is shown: the loyalty feature is on.
 */
class IsLoyaltyEarningsEnabledUseCase @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    operator fun invoke(): Boolean = isFeatureEnabled.execute(FeatureFlag.LOYALTY)
}
