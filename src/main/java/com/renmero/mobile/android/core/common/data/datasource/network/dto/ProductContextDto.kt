package com.renmero.mobile.android.core.common.data.datasource.network.dto

import com.google.gson.annotations.SerializedName

/**
 * What a product list answer says about its products for the current customer: which are favourites and which
 * are in a shopping list.
 */
data class ProductContextDto(
    @SerializedName("favoriteRetailerProductIds") val favoriteRetailerProductIds: List<String>?,
    @SerializedName("listRetailerProductIds") val listRetailerProductIds: List<String>?,
)
