package com.renmero.mobile.android.lib.subscription.domain

/**
 * Tells whether the user holds an active subscription (such as a delivery pass).
 */
interface GetActiveSubscriptionUseCase {
    suspend operator fun invoke(): Boolean
}
