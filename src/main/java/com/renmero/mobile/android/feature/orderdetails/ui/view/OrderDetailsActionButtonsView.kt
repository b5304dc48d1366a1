package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.renmero.mobile.android.feature.orderdetails.R

/**
 * The button under a delivered order that downloads its receipt. [setClickListener] sets what a tap does.
 */
class OrderDetailsActionButtonsView(context: Context) : FrameLayout(context) {

    private val receiptButton = AppCompatButton(context).apply {
        setText(R.string.order_details_download_receipt)
    }

    init {
        addView(receiptButton)
    }

    fun setClickListener(clickListener: (() -> Unit)?) {
        receiptButton.setOnClickListener(clickListener?.let { listener -> View.OnClickListener { listener() } })
    }
}
