package com.renmero.mobile.android.lib.payment.dto

import com.google.gson.annotations.SerializedName

/**
 * A provider's card form as GET v1/wallet/card-form answers it.
 */
data class CardFormLocationDto(
    @SerializedName("url") val url: String,
)

/**
 * The payment method the wallet saved, as POST v1/wallet/items answers it.
 */
data class WalletItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("description") val description: String,
    @SerializedName("type") val type: String,
    @SerializedName("fundingInstrumentId") val fundingInstrumentId: String,
)

/** The wallet as GET v1/wallet answers it: the saved methods, and whether a new one may be saved. */
data class WalletDto(
    @SerializedName("items") val items: List<WalletItemDto>?,
    @SerializedName("canSavePaymentMethod") val canSavePaymentMethod: Boolean?,
)
