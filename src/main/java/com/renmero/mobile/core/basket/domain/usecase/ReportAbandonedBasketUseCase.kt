package com.renmero.mobile.core.basket.domain.usecase

import com.renmero.mobile.android.feature.abandonedbasket.AbandonedBasketNotificationScheduler
import javax.inject.Inject

/**
 * The customer left the basket without checking out (declared nowhere, written from the basket view model's
 * analytics delegate): the abandoned-basket reminder is scheduled, as when the app goes to the background.
 */
class ReportAbandonedBasketUseCase @Inject constructor(
    private val abandonedBasketNotificationScheduler: AbandonedBasketNotificationScheduler,
) {
    operator fun invoke() = abandonedBasketNotificationScheduler.schedule()
}
