/*
 * Stacks a message above an action button, both built in code. The owner supplies the message and
 * the button's click listener. The button's label is fixed from a string resource at construction.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renmero.mobile.feature.basket.R

/** Tells that placed orders' payments failed, with the action that pays them. */
class FailedPaymentsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val messageView = TextView(context)
    private val actionView = Button(context)

    init {
        orientation = VERTICAL
        addView(messageView)
        addView(actionView)
        actionView.setText(R.string.basket_failed_payments_action)
    }

    fun setFailedPaymentMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setBannerOnClickListener(listener: View.OnClickListener?) {
        // Only the action button reacts to taps; the message area gets no listener.
        actionView.setOnClickListener(listener)
    }
}
