package com.renmero.mobile.android.core.common.data.datasource.network.dto.checkout

import com.google.gson.annotations.SerializedName

/**
 * The answer to a finished checkout: the order it placed (or amended).
 */
data class CheckoutCompleteDto(
    @SerializedName("orderId") val orderId: String,
)
