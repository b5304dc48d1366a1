package com.renmero.mobile.core.basket.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The control a basket change came from, reported with the update.
 */
enum class AddedByFunction {
    @SerializedName("INPUT_QUANTITY")
    INPUT_QUANTITY,

    @SerializedName("INSTANT_SHOP_REMOVE")
    INSTANT_SHOP_REMOVE,

    @SerializedName("REGULARS_REMOVE_ALL")
    REGULARS_REMOVE_ALL,
}
