package com.renmero.mobile.android.feature.checkout.confirmation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.renmero.mobile.android.feature.checkout.R

/**
 * Shown at the bottom of the order confirmation in place of the order summary while the basket
 * still holds items of other checkout groups: how many, and a button to the basket.
 */
class ItemsLeftWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val itemsLeftText: TextView
    private val viewTrolleyButton: Button

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.order_confirmation_spacing)
        setPadding(padding, padding, padding, padding)
        LayoutInflater.from(context).inflate(R.layout.order_confirmation_items_left, this, true)
        itemsLeftText = requireViewById<TextView>(R.id.items_left_text)
        viewTrolleyButton = requireViewById<Button>(R.id.view_trolley_button)
    }

    /** A [count] above [threshold] shows as "[threshold]+". */
    fun setItemsLeft(count: Int, threshold: Int) {
        val shown = if (count > threshold) resources.getString(R.string.order_confirmation_items_left_over, threshold) else count.toString()
        itemsLeftText.text = resources.getQuantityString(R.plurals.order_confirmation_items_left, count, shown)
    }

    fun setOnViewTrolleyButtonClick(onClick: () -> Unit) {
        viewTrolleyButton.setOnClickListener { onClick() }
    }
}
