/*
 * Turns the update-payment response into a result carrying a 3-D Secure challenge. The ACS URL
 * comes from the response. The success, error and cancel URLs are taken from the response when
 * present and otherwise kept from the defaults.
 */
package com.renmero.mobile.android.feature.payments.data.mapper

import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.generated.dto.UpdatePaymentResponseDtoV2
import com.renmero.mobile.android.lib.payment.model.UpdateExternalPaymentResult
import javax.inject.Inject

/** The update-payment answer: the provider's challenge page, with the addresses it ends on where it names them. */
class PlacedOrderDtoMapper @Inject constructor() {

    fun map(dto: UpdatePaymentResponseDtoV2): UpdateExternalPaymentResult {
        // A response without a challenge throws IllegalStateException with this message instead of
        // yielding a result.
        val challenge = checkNotNull(dto.challenge) { "The update-payment answer holds no challenge" }
        val defaults = PspWeb3DSChallenge("", "", "", "", "", challenge.acsUrl)
        return UpdateExternalPaymentResult(
            defaults.copy(
                successUrl = challenge.successUrl ?: defaults.successUrl,
                errorUrl = challenge.errorUrl ?: defaults.errorUrl,
                cancelUrl = challenge.cancelUrl ?: defaults.cancelUrl,
            )
        )
    }
}
