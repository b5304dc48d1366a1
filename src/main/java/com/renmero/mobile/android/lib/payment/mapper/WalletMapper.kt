package com.renmero.mobile.android.lib.payment.mapper

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.WalletItemDto
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import javax.inject.Inject

/**
 * The saved payment method out of the wallet's answer (declared nowhere: written from PaymentWidgetRepository's
 * call; WalletRepositoryImpl's mapWallet is not written, that repository is out); a failed answer is thrown.
 */
class WalletMapper @Inject constructor() {

    fun mapWalletItem(result: Result<WalletItemDto, Throwable>): PaymentMethod = when (result) {
        is Result.Success -> with(result.value) {
            PaymentMethod.Saved(
                id = PaymentMethodReference(id),
                description = description,
                type = PaymentMethod.Type.entries.firstOrNull { it.name == type } ?: PaymentMethod.Type.OTHER,
                isSelected = false,
                isExpired = false,
                fundingInstrumentId = fundingInstrumentId,
            )
        }
        is Result.Failure -> throw result.error
    }
}
