package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.renmero.mobile.android.feature.orderdetails.R

/**
 * The button under an order that can still be cancelled. [setClickListener] sets what a tap does.
 */
class OrderDetailsCancelOrderButtonView(context: Context) : FrameLayout(context) {

    private val cancelButton = AppCompatButton(context).apply {
        setText(R.string.order_details_cancel_order)
    }

    init {
        addView(cancelButton)
    }

    fun setClickListener(clickListener: (() -> Unit)?) {
        cancelButton.setOnClickListener(clickListener?.let { listener -> View.OnClickListener { listener() } })
    }
}
