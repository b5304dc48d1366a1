/*
 * Turns a basket's vouchers into display rows whose description is a localized savings string
 * built from the voucher id and the formatted money amount. toVoucherDetails sends each voucher
 * through formatSavingsMessage in basket order. The output list therefore has the same size and
 * order as basket.vouchers, and every row starts with removingFromBasket set to false.
 */
package com.renmero.mobile.android.lib.voucher.model

import android.content.res.Resources
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.lib.voucher.R
import com.renmero.mobile.core.basket.domain.model.Basket
import org.joda.money.Money

class VoucherFormatter(private val moneyFormatter: MoneyPresentationFormatter, private val resources: Resources) {

    fun formatSavingsMessage(voucherId: String, savings: Money): String {
        return resources.getString(R.string.voucher_savings, voucherId, moneyFormatter.format(savings))
    }

    fun toVoucherDetails(basket: Basket): List<VoucherDetails> {
        return basket.vouchers.map { voucher ->
            VoucherDetails(
                id = voucher.id,
                description = formatSavingsMessage(voucher.id, voucher.savings),
                removingFromBasket = false
            )
        }
    }
}
