package com.renmero.mobile.android.lib.subscription.domain

/** Forgets the subscription kept for the slot booking steps. */
interface ClearSubscriptionUseCase {
    operator fun invoke()
}
