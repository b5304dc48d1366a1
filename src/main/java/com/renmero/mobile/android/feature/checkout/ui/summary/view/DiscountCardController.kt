package com.renmero.mobile.android.feature.checkout.ui.summary.view

import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.DiscountCardState
import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * The summary's discount card: its title, then the vouchers, loyalty and payment checks applied to the order, each
 * with its remove action. The add actions are the screen's [Callbacks] too.
 */
class DiscountCardController @Inject constructor(
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
) : TypedEpoxyController<DiscountCardState>() {

    interface Callbacks {
        fun onAddPaymentCheckClick()
        fun onRemoveLoyaltyClick()
        fun onAddVoucherClick()
        fun onRemoveVoucherClick(voucher: VoucherDetails)
        fun onRemovePaymentCheckClick(check: PaymentCheck)
        fun onRedeemLoyaltyClick()
    }

    var callbacks: Callbacks? = null

    override fun buildModels(data: DiscountCardState) {
        DiscountCardTitleViewModel_().id("discount_title").titleRes(R.string.discount_card_title).addTo(this)
        data.vouchersState.voucherDetails.forEach { voucher ->
            AppliedDiscountViewModel_().id("voucher_${voucher.id}")
                .discountName(voucher.description)
                .removingFromBasket(voucher.removingFromBasket)
                .removeDiscountCallback { callbacks?.onRemoveVoucherClick(voucher) }
                .addTo(this)
        }
        data.loyalty.appliedLoyalty?.let { loyalty ->
            AppliedDiscountViewModel_().id("loyalty")
                .discountName(loyalty.label)
                .removingFromBasket(data.loyalty.removingFromBasket)
                .removeDiscountCallback { callbacks?.onRemoveLoyaltyClick() }
                .addTo(this)
        }
        data.paymentChecksState.paymentChecks?.checksUsedInOrder?.redeemed.orEmpty().forEach { check ->
            AppliedDiscountViewModel_().id("check_${check.id}")
                .discountName(moneyPresentationFormatter.format(check.amount))
                .removeDiscountCallback { callbacks?.onRemovePaymentCheckClick(check) }
                .addTo(this)
        }
    }
}
