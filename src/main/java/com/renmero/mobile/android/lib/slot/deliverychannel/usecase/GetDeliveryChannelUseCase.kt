/*
 * Loads the delivery channels with the customer's pass, reporting failure as the Result's error.
 */
package com.renmero.mobile.android.lib.slot.deliverychannel.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel

interface GetDeliveryChannelUseCase {
    suspend operator fun invoke(): Result<DeliveryChannel, Throwable>
}
