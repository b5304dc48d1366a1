/*
 * Turns wallet answers into PaymentMethod.Saved values, mapWallet for the whole wallet and
 * mapWalletItem for one added item, both through mapItem.
 */
package com.renmero.mobile.android.lib.payment.mapper

import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.dto.WalletDto
import com.renmero.mobile.android.lib.payment.dto.WalletItemDto
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import javax.inject.Inject

/**
 * The saved payment method out of the wallet's answer (declared nowhere: written from PaymentWidgetRepository's
 * call; and WalletRepositoryImpl's); a failed answer is thrown.
 */
class WalletMapper @Inject constructor() {

    /**
     * Missing items give an empty list and a missing flag gives false, so an answer with null
     * fields still maps.
     */
    fun mapWallet(dto: WalletDto): Wallet =
        Wallet(dto.items.orEmpty().map { mapItem(it) }, dto.canSavePaymentMethod ?: false)

    fun mapWalletItem(result: Result<WalletItemDto, Throwable>): PaymentMethod = when (result) {
        is Result.Success -> mapItem(result.value)
        is Result.Failure -> throw result.error
    }

    /**
     * The type must equal an enum name exactly: "VISA" gives VISA, but "visa" or an unknown name
     * gives OTHER. Selection and expiry are not read from the answer and always start false.
     */
    private fun mapItem(dto: WalletItemDto): PaymentMethod.Saved = with(dto) {
            PaymentMethod.Saved(
                id = PaymentMethodReference(id),
                description = description,
                type = PaymentMethod.Type.entries.firstOrNull { it.name == type } ?: PaymentMethod.Type.OTHER,
                isSelected = false,
                isExpired = false,
                fundingInstrumentId = fundingInstrumentId,
            )
    }
}
