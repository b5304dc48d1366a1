/*
 * Display data for one voucher: its id, text and a removal flag that defaults to false.
 */
package com.renmero.mobile.android.lib.voucher.model

data class VoucherDetails(
    val id: String,
    val description: String,
    val removingFromBasket: Boolean = false
)
