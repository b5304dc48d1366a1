package com.renmero.mobile.android.lib.payment.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.wallet.network.PaymentWidgetRepository
import com.renmero.mobile.android.lib.payment.model.CardFormLocation
import com.renmero.mobile.android.lib.payment.model.PspWebPaymentMethod
import javax.inject.Inject

/**
 * The card form of a payment provider (declared nowhere: written from the add-payment-method view model's call);
 * throws when it can't be had. The page's address carries the callback address as its query parameter of that name.
 */
class GetCardFormLocationUseCase @Inject constructor(
    private val paymentWidgetRepository: PaymentWidgetRepository,
) {
    suspend fun execute(providerId: String): CardFormLocation =
        when (val result = paymentWidgetRepository.getCardFormUrl(providerId)) {
            is Result.Success -> CardFormLocation(
                location = result.value,
                formParams = android.net.Uri.parse(result.value).getQueryParameter(PspWebPaymentMethod.CALLBACK_URL)
                    ?.let { mapOf(PspWebPaymentMethod.CALLBACK_URL to it) }.orEmpty(),
            )
            is Result.Failure -> throw result.error
        }
}
