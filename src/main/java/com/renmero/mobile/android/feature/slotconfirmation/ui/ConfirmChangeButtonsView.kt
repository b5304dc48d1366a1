/*
 * Builds a vertical pair of buttons in code and routes their clicks to one callback that can be
 * swapped. Clicks that arrive while no callback is set are dropped.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.renmero.mobile.android.feature.slotconfirmation.R

/** The confirmation's two buttons: keep the new slot with its changes, or go back and change the slot. */
class ConfirmChangeButtonsView(context: Context) : LinearLayout(context) {

    interface Callback {
        fun onConfirm()

        fun onCancel()
    }

    /**
     * Null until setCallback is called; each click reads it at tap time, so replacing or clearing
     * it affects the next tap.
     */
    private var callback: Callback? = null

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            id = R.id.slot_confirmation_confirm
            setText(R.string.slot_confirmation_confirm)
            setOnClickListener { callback?.onConfirm() }
        })
        addView(Button(context).apply {
            id = R.id.slot_confirmation_change
            setText(R.string.slot_confirmation_change)
            setOnClickListener { callback?.onCancel() }
        })
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Only takes effect once the view sits in a parent that gives it margin layout params; before
     * that, or under other params, nothing changes. Reassigning layoutParams makes the view lay
     * out again with the new margins.
     */
    fun setHorizontalMargin(margin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = margin
            it.marginEnd = margin
            layoutParams = it
        }
    }
}
