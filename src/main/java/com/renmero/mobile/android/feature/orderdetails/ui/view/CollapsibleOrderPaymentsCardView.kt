package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * How an order was paid: the card's title, the payment method with its icon, and the part paid
 * with loyalty points when there is one. A tap on the title folds the method and loyalty rows away
 * or shows them again.
 */
class CollapsibleOrderPaymentsCardView(context: Context) : LinearLayout(context) {

    private val title = AppCompatTextView(context)
    private val icon = ImageView(context)
    private val paymentTitle = AppCompatTextView(context)
    private val paymentSubtitle = AppCompatTextView(context)
    private val loyaltyAmount = AppCompatTextView(context)
    private val loyaltyDescription = AppCompatTextView(context)
    private val details = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(title)
        details.addView(icon)
        details.addView(paymentTitle)
        details.addView(paymentSubtitle)
        details.addView(loyaltyAmount)
        details.addView(loyaltyDescription)
        addView(details)
        title.setOnClickListener { details.visibility = if (details.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    fun setTitle(@StringRes titleRes: Int) {
        title.setText(titleRes)
    }

    fun setPaymentTitle(text: CharSequence?) {
        paymentTitle.text = text
    }

    fun setPaymentSubtitle(text: CharSequence?) {
        paymentSubtitle.text = text
        paymentSubtitle.visibility = if (text.isNullOrEmpty() || text == paymentTitle.text) View.GONE else View.VISIBLE
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }

    fun setIconContentDescription(@StringRes description: Int) {
        icon.contentDescription = if (description == 0) null else context.getString(description)
    }

    /** Null hides the loyalty rows. */
    fun setLoyaltyPayment(amount: CharSequence?, description: CharSequence?) {
        loyaltyAmount.text = amount
        loyaltyDescription.text = description
        val visibility = if (amount == null) View.GONE else View.VISIBLE
        loyaltyAmount.visibility = visibility
        loyaltyDescription.visibility = visibility
    }
}
