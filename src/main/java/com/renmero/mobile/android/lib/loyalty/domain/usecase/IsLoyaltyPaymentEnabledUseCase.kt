package com.renmero.mobile.android.lib.loyalty.domain.usecase

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import javax.inject.Inject

/**
 * Whether orders may be paid, in part, with loyalty points: the loyalty feature is on.
 */
class IsLoyaltyPaymentEnabledUseCase @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    operator fun invoke(): Boolean = isFeatureEnabled.execute(FeatureFlag.LOYALTY)
}
