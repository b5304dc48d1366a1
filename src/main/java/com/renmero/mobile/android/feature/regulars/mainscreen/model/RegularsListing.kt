/*
 * Holds two untyped product lists, a required page size, and a more flag that defaults to true.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.model

data class RegularsListing(
    val regularProducts: List<*> = emptyList<Any>(),
    val otherProducts: List<*> = emptyList<Any>(),
    val pageSize: Int,
    val more: Boolean = true
)
