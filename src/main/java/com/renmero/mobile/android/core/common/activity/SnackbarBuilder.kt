package com.renmero.mobile.android.core.common.activity

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Builds and shows a snackbar in an activity's content view, or next to a view. The message is
 * text or a string resource; the duration is one of Snackbar's LENGTH_ constants (short by
 * default).
 */
class SnackbarBuilder(private val anchor: View) {

    constructor(activity: Activity) : this(activity.findViewById<View>(android.R.id.content) ?: activity.window.decorView)

    private var text: CharSequence = ""
    private var duration: Int = Snackbar.LENGTH_SHORT

    fun setMessage(message: CharSequence?): SnackbarBuilder = apply { text = message ?: "" }

    fun setMessage(@StringRes message: Int): SnackbarBuilder = apply { text = anchor.context.getText(message) }

    fun setMessageRes(@StringRes message: Int): SnackbarBuilder = setMessage(message)

    fun message(message: CharSequence?): SnackbarBuilder = setMessage(message)

    fun message(@StringRes message: Int): SnackbarBuilder = setMessage(message)

    fun messageRes(@StringRes message: Int): SnackbarBuilder = setMessage(message)

    fun text(message: CharSequence?): SnackbarBuilder = setMessage(message)

    fun setText(message: CharSequence?): SnackbarBuilder = setMessage(message)

    fun setDuration(duration: Int): SnackbarBuilder = apply { this.duration = duration }

    fun duration(duration: Int): SnackbarBuilder = setDuration(duration)

    fun build(): Snackbar = Snackbar.make(anchor, text, duration)

    fun show(): Snackbar = build().also { it.show() }
}
