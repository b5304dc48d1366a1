package com.renmero.mobile.android.lib.subscription.ui

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.lib.subscription.domain.ClearSubscriptionUseCase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The subscription shown along the slot booking steps: set when the delivery channels are loaded, cleared when the
 * channel choice or the delivery pass page opens.
 */
@Singleton
class SubscriptionsRepository @Inject constructor() : ClearSubscriptionUseCase {
    var subscription: Subscription? = null

    override fun invoke() = clear()

    fun clear() {
        subscription = null
    }
}
