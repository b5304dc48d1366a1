/*
 * Answers whether the user has an active subscription by loading all subscriptions and checking
 * their status strings. A failed load is logged at debug level and answered with false.
 */
package com.renmero.mobile.android.lib.subscription.data

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import javax.inject.Inject
import timber.log.Timber

class GetActiveSubscriptionUseCaseImpl @Inject constructor(
    private val subscriptionRestClient: SubscriptionRestClient,
) : GetActiveSubscriptionUseCase {

    /** A failed lookup counts as no active subscription. */
    override suspend fun invoke(): Boolean =
        when (val result = subscriptionRestClient.getSubscriptions()) {
            is Result.Success -> result.value.subscriptions.any { it.status == STATUS_ACTIVE }
            is Result.Failure -> {
                Timber.d(result.error, "Subscriptions could not be loaded")
                false
            }
        }

    private companion object {
        /**
         * Matched with exact, case-sensitive equality, so a status such as "active" counts as not
         * active.
         */
        const val STATUS_ACTIVE = "ACTIVE"
    }
}
