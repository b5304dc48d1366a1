package com.renmero.mobile.android.lib.payment.dto

import com.google.gson.annotations.SerializedName

/**
 * Adds the card a provider's form tokenized to the wallet (declared nowhere: written from PaymentWidgetRepository).
 */
data class WalletItemRequestDto(
    @SerializedName("token") val token: String,
)
