package com.renmero.mobile.android.core.common.ui.model

import android.content.Intent

/**
 * Whether a screen was opened while the user edits an order already placed, carried from screen to
 * screen in the intent.
 */
data class OrderEditParam(val isOrderEdit: Boolean) {

    constructor(intent: Intent) : this(intent.getBooleanExtra(EXTRA_ORDER_EDIT, false))

    companion object {
        const val EXTRA_ORDER_EDIT = "key_editing_order"
    }
}

fun Intent.putOrderEditParam(param: OrderEditParam): Intent =
    putExtra(OrderEditParam.EXTRA_ORDER_EDIT, param.isOrderEdit)
