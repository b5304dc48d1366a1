package com.renmero.mobile.android.core.common.ui.model

import android.content.Intent

/**
 * Whether a screen was opened as a step of the checkout walk (the pre-checkout screens shown one
 * after the other), carried from screen to screen in the intent.
 */
data class CheckoutWalkParam(val value: Boolean) {

    constructor(intent: Intent) : this(intent.getBooleanExtra(EXTRA_CHECKOUT_WALK, false))

    val isCheckoutWalk: Boolean get() = value

    companion object {
        const val EXTRA_CHECKOUT_WALK = "key_checkout_walk"
    }
}

fun Intent.putCheckoutWalkParam(param: CheckoutWalkParam): Intent =
    putExtra(CheckoutWalkParam.EXTRA_CHECKOUT_WALK, param.value)
