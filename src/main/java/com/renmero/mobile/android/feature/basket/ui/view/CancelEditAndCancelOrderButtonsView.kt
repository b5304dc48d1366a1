/*
 * Puts a two-button layout, cancel edit and cancel order, into a FrameLayout for use as an Epoxy
 * model view. Each setter hands its click listener straight to the matching button, so Epoxy
 * models set clicks through these methods.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.feature.basket.databinding.BasketFragmentCancelEditAndCancelOrderButtonsViewBinding

@ModelView
class CancelEditAndCancelOrderButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the layout's root becomes a child of this FrameLayout.
     */
    private val binding = BasketFragmentCancelEditAndCancelOrderButtonsViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    fun setCancelEditListener(cancelEditListener: View.OnClickListener?) {
        binding.cancelEditButton.setButtonClickListener(cancelEditListener)
    }

    fun setCancelOrderListener(cancelOrderListener: View.OnClickListener?) {
        binding.cancelOrderButton.setButtonClickListener(cancelOrderListener)
    }
}
