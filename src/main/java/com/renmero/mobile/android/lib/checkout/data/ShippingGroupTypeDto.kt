/*
 * Request body naming the shipping group type whose checkout starts.
 */
package com.renmero.mobile.android.lib.checkout.data

import com.google.gson.annotations.SerializedName

data class ShippingGroupTypeDto(
    @SerializedName("shippingGroupType") val shippingGroupType: String,
)
