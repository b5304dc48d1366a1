/*
 * Store payload read from the store endpoint; both fields are nullable and default to null.
 */
package com.renmero.mobile.android.feature.storeselector.data.dto

data class StoreDto(
    val storeId: String? = null,
    val name: String? = null,
)
