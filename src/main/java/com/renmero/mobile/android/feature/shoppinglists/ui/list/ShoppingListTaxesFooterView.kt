package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.renmero.mobile.android.feature.shoppinglists.R

/** The note under the lists that their totals include taxes. */
class ShoppingListTaxesFooterView(context: Context) : FrameLayout(context) {
    init {
        addView(TextView(context).apply { setText(R.string.shopping_lists_taxes_footer) })
    }
}
