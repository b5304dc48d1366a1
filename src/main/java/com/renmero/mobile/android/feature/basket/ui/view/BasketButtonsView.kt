/*
 * Builds in code a horizontal row of two buttons: one empties the basket and one switches the
 * product layout. The owning screen sets their labels, click listeners and whether the switch
 * shows. The view keeps no state beyond the two buttons. Call setListType again after every layout
 * change, because it rewrites the switch's label and content description from the current type.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.renmero.mobile.android.feature.basket.ui.BasketViewType
import com.renmero.mobile.feature.basket.R

/**
 * The row over the basket's products: empty the basket, and switch between the list and the grid (its label tells
 * the layout it switches to).
 */
class BasketButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val emptyButton = Button(context)
    private val switchLayoutButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 on both buttons makes them split the row's width equally.
        addView(emptyButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchLayoutButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        emptyButton.setText(R.string.basket_empty_basket)
        switchLayoutButton.setText(R.string.basket_switch_layout)
    }

    fun setEmptyButtonTextResource(emptyButtonTextResource: Int) {
        // A resource id of 0 means no resource, so the button falls back to the default
        // empty-basket label instead of passing 0 to setText.
        emptyButton.setText(if (emptyButtonTextResource != 0) emptyButtonTextResource else R.string.basket_empty_basket)
    }

    fun setEmptyBasketListener(emptyBasketListener: View.OnClickListener?) {
        emptyButton.setOnClickListener(emptyBasketListener)
    }

    fun setSwitchLayoutListener(switchLayoutListener: View.OnClickListener?) {
        switchLayoutButton.setOnClickListener(switchLayoutListener)
    }

    fun setSwitchLayoutEnabled(switchLayoutEnabled: Boolean) {
        // GONE frees the switch's space, so the weighted empty button then takes the whole row.
        switchLayoutButton.visibility = if (switchLayoutEnabled) View.VISIBLE else View.GONE
    }

    fun setListType(listType: BasketViewType) {
        switchLayoutButton.contentDescription = listType.name
        // The label names the other layout: GRID when the type is LIST, and LIST for any other
        // type. The content description carries the current type's name.
        switchLayoutButton.text = context.getString(R.string.basket_switch_layout_to, if (listType == BasketViewType.LIST) BasketViewType.GRID.name else BasketViewType.LIST.name)
    }
}
