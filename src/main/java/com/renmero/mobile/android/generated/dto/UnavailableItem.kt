package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.datasource.network.dto.ProductDto

/** A basket line the booked slot can't fulfil (POST v1/slots/book): [quantity] units of [product], for [reason]. */
data class UnavailableItem(
    @SerializedName("product") val product: ProductDto,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("reason") val reason: String,
)
