/*
 * An Epoxy controller that rebuilds every row from a DiscountCardState each time data is set. Row
 * ids are fixed strings or derived from item ids, so Epoxy can diff one build against the next.
 * Clicks reach the host through the mutable callbacks field, which is read only when a row is
 * clicked.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import android.content.res.Resources
import android.text.SpannableString
import androidx.annotation.StringRes
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardModel_
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.DiscountCardState
import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/**
 * The summary's discount card: its title, then the vouchers, loyalty and payment checks applied to the order, each
 * with its remove action, then a row for each discount the state lets the customer add (a voucher while none is
 * applied or several are allowed, a payment check while the customer holds usable ones, the loyalty points while
 * they can be redeemed and none are applied).
 */
class DiscountCardController @Inject constructor(
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val resources: Resources,
) : TypedEpoxyController<DiscountCardState>() {

    /**
     * Implemented by the host screen. Each method answers one kind of row built below.
     */
    interface Callbacks {
        fun onAddPaymentCheckClick()
        fun onRemoveLoyaltyClick()
        fun onAddVoucherClick()
        fun onRemoveVoucherClick(voucher: VoucherDetails)
        fun onRemovePaymentCheckClick(check: PaymentCheck)
        fun onRedeemLoyaltyClick()
    }

    /**
     * The click lambdas read this field when clicked, not when built. Setting or clearing it works
     * without a rebuild, and clicks while it is null do nothing.
     */
    var callbacks: Callbacks? = null

    /**
     * Rows appear in build order: title, applied vouchers, applied loyalty, redeemed checks, then
     * the add rows.
     */
    override fun buildModels(data: DiscountCardState) {
        DiscountCardTitleViewModel_().id("discount_title").titleRes(R.string.discount_card_title).addTo(this)
        // Ids must stay unique within one build, so each voucher's id keeps its row distinct.
        data.vouchersState.voucherDetails.forEach { voucher ->
            AppliedDiscountViewModel_().id("voucher_${voucher.id}")
                .discountName(voucher.description)
                .removingFromBasket(voucher.removingFromBasket)
                .removeDiscountCallback { callbacks?.onRemoveVoucherClick(voucher) }
                .addTo(this)
        }
        // The removing flag comes from the loyalty state as a whole, not from the applied loyalty
        // item.
        data.loyalty.appliedLoyalty?.let { loyalty ->
            AppliedDiscountViewModel_().id("loyalty")
                .discountName(loyalty.label)
                .removingFromBasket(data.loyalty.removingFromBasket)
                .removeDiscountCallback { callbacks?.onRemoveLoyaltyClick() }
                .addTo(this)
        }
        // A null anywhere in this chain gives an empty list, so no check rows. A check's label is
        // its formatted amount.
        data.paymentChecksState.paymentChecks?.checksUsedInOrder?.redeemed.orEmpty().forEach { check ->
            AppliedDiscountViewModel_().id("check_${check.id}")
                .discountName(moneyPresentationFormatter.format(check.amount))
                .removeDiscountCallback { callbacks?.onRemovePaymentCheckClick(check) }
                .addTo(this)
        }
        // For example, with multiple vouchers off and one voucher applied, no add row is shown.
        // With the flag on, the row always shows.
        if (data.vouchersState.multipleVouchersEnabled || data.vouchersState.voucherDetails.isEmpty()) {
            addRow("add_voucher", R.string.discount_card_add_voucher) { callbacks?.onAddVoucherClick() }
        }
        // Both flags must hold; either one false hides the row.
        if (data.paymentChecksState.isEnabled && data.paymentChecksState.isAvailable) {
            addRow("add_payment_check", R.string.discount_card_add_payment_check) { callbacks?.onAddPaymentCheckClick() }
        }
        // Once loyalty is applied, this row gives way to the applied row and its remove action.
        if (data.loyalty.redeemingEnabled && data.loyalty.appliedLoyalty == null) {
            addRow("redeem_loyalty", R.string.discount_card_redeem_loyalty) { callbacks?.onRedeemLoyaltyClick() }
        }
    }

    /**
     * The title is looked up in resources on every build and wrapped as a SpannableString, which
     * titleWithIcon takes.
     */
    private fun addRow(id: String, @StringRes title: Int, onClick: () -> Unit) {
        NavigationCardModel_().id(id)
            .titleWithIcon(SpannableString(resources.getString(title)))
            .clickListener { onClick() }
            .addTo(this)
    }
}
