package com.renmero.mobile.android.feature.checkout.ui.summary.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import fr.monoprix.ocommerce.R

/**
 * One discount applied to the order (a voucher, the loyalty redeemed, a payment check) with its remove action, which
 * is off while it is being removed from the basket (AppliedDiscountViewModel_ binds it).
 */
class AppliedDiscountView(context: Context) : LinearLayout(context) {

    fun interface RemoveAppliedDiscountListener {
        fun onRemoveClicked()
    }

    private val name = TextView(context)
    private val remove = TextView(context).apply { setText(R.string.applied_discount_remove) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(remove, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setDiscountName(discountName: CharSequence) {
        name.text = discountName
    }

    fun setRemovingFromBasket(removingFromBasket: Boolean) {
        remove.isEnabled = !removingFromBasket
    }

    fun setRemoveDiscountCallback(callback: RemoveAppliedDiscountListener?) {
        remove.setOnClickListener(callback?.let { { _ -> it.onRemoveClicked() } })
    }
}
