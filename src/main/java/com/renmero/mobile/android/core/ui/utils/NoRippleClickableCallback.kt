/*
 * A function object that passes each invoke() call on to the wrapped onClick lambda.
 */
package com.renmero.mobile.android.core.ui.utils

class NoRippleClickableCallback(val onClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        invokeCallback()
    }

    fun invokeCallback() {
        onClick()
    }
}
