package com.renmero.mobile.core.basket.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * The counter's quantity field. Handlers added with [addKeyActionHandler] run for their key and
 * action, the back key included while the keyboard is up; a handler returning true consumes the
 * event.
 */
class QuantityInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val handlers = mutableMapOf<Pair<Int, Int>, () -> Boolean>()

    fun addKeyActionHandler(keyCode: Int, action: Int, handler: () -> Boolean) {
        handlers[keyCode to action] = handler
    }

    private fun handle(event: KeyEvent): Boolean =
        handlers[event.keyCode to event.action]?.invoke() ?: false

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean =
        (keyCode == KeyEvent.KEYCODE_BACK && handle(event)) || super.onKeyPreIme(keyCode, event)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        (event.keyCode != KeyEvent.KEYCODE_BACK && handle(event)) || super.dispatchKeyEvent(event)
}
