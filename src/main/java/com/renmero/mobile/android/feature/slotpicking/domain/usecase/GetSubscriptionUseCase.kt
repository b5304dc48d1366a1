package com.renmero.mobile.android.feature.slotpicking.domain.usecase

import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase
import io.reactivex.Maybe
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxMaybe

/** The customer's delivery pass; empty when they hold none. */
interface GetSubscriptionUseCase {
    operator fun invoke(): Maybe<Subscription>
}

/** The delivery pass that comes with the customer's delivery channels. */
class GetSubscriptionUseCaseImpl @Inject constructor(
    private val getDeliveryChannel: GetDeliveryChannelUseCase,
) : GetSubscriptionUseCase {
    override fun invoke(): Maybe<Subscription> = rxMaybe {
        when (val result = getDeliveryChannel()) {
            is Result.Success -> result.value.subscription
            is Result.Failure -> throw result.error
        }
    }
}
