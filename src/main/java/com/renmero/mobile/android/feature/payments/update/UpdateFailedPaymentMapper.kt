package com.renmero.mobile.android.feature.payments.update

import com.renmero.mobile.android.lib.payment.model.UpdateExternalPaymentResult
import javax.inject.Inject

/** The payment update's answer as the screen's next step: the provider's 3-D Secure page. */
class UpdateFailedPaymentMapper @Inject constructor() {
    fun map(result: UpdateExternalPaymentResult): UpdateFailedPaymentState.NavTarget =
        UpdateFailedPaymentState.NavTarget.PspWeb3DS(result.challenge)
}
