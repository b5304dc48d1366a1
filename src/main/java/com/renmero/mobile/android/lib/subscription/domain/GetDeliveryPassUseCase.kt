/*
 * Bridges the Rx subscription lookup to coroutines. It awaits the source, gives null when nothing
 * is emitted, and wraps errors in kotlin.Result. Cancellation is still rethrown so that it stops
 * the caller.
 */
package com.renmero.mobile.android.lib.subscription.domain

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.feature.slotpicking.domain.usecase.GetSubscriptionUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.awaitSingleOrNull
import javax.inject.Inject

/** The customer's delivery pass (null without one), from the delivery channels' subscription. */
class GetDeliveryPassUseCase @Inject constructor(private val getSubscription: GetSubscriptionUseCase) {

    suspend operator fun invoke(): kotlin.Result<Subscription?> = runCatching { getSubscription().awaitSingleOrNull() }
        .onFailure { if (it is CancellationException) throw it }
}
