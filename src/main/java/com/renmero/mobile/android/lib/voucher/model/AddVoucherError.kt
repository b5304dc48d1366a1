/*
 * Failures of adding a voucher: a bad request with text, or an unexpected throwable.
 */
package com.renmero.mobile.android.lib.voucher.model

sealed class AddVoucherError {
    data class BadRequest(val info: String, val reason: String) : AddVoucherError()
    data class Unknown(val throwable: Throwable) : AddVoucherError()
}
