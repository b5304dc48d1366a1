package com.renmero.mobile.android.feature.orderdetails.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * The header of one group of an order's items (delivered, missing, substitutes): its name and a
 * chevron saying whether the group is open; a tap opens or closes it.
 */
class OrderDetailsGroupHeaderView(context: Context) : LinearLayout(context) {

    private val headerText = AppCompatTextView(context)
    private val chevron = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(headerText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(chevron)
    }

    fun setGroupHeaderText(text: CharSequence?) {
        headerText.text = text
    }

    fun setChevronIconResId(iconResId: Int) {
        chevron.setImageResource(iconResId)
    }

    /** The space above the header, in pixels. */
    fun setPaddingTopSize(paddingTop: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun setExpanded(expanded: Boolean) {
        isActivated = expanded
    }

    fun setClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }
}
