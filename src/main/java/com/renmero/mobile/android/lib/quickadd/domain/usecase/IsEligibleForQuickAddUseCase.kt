package com.renmero.mobile.android.lib.quickadd.domain.usecase

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.feature.order.domain.usecase.GetUpcomingOrdersUseCase
import javax.inject.Inject

/**
 * Quick add is offered to a signed-in customer with an upcoming order that can still be changed.
 */
class IsEligibleForQuickAddUseCase @Inject constructor(
    private val preferences: PreferenceStore,
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
) {
    suspend operator fun invoke(): Boolean =
        preferences.isLoggedIn() && getUpcomingOrders().getOrNull().orEmpty().any { it.editable }
}
