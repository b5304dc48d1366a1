package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import android.content.Context
import android.widget.TextView
import com.renmero.mobile.android.feature.shoppinglists.R

/** The row under a list's products that tells when the list last changed. */
class ShoppingListDetailLastUpdatedView(context: Context) : TextView(context) {

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.shopping_list_detail_padding)
        setPadding(padding, padding, padding, padding)
    }

    fun setLastUpdated(text: CharSequence) {
        this.text = text
    }
}
