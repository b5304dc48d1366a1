package com.renmero.mobile.android.core.common.voucher

/**
 * A voucher the order no longer accepts, named by the [code] the customer entered.
 */
data class InvalidVoucher(val code: String)
