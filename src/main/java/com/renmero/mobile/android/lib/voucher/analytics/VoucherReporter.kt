package com.renmero.mobile.android.lib.voucher.analytics

import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import org.joda.money.Money

/**
 * Reports what the customer does with vouchers, each against the page view shown at the time.
 */
interface VoucherReporter {

    fun reportVouchersAddedToOrder(voucherIds: List<String>)

    fun reportPageView()

    fun reportVoucherPage()

    fun reportVoucherSelected(voucherId: String)

    fun reportVoucherSavings(voucherId: String, savings: Money)

    fun reportVoucherError(voucherId: String, message: String)

    fun reportVoucherDetails(voucherDetails: VoucherDetails)

    fun reportPageExit()
}
