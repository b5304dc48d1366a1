/*
 * A frame holding one white-text message view, with a background colour taken from the status
 * passed with the message. show sets message, status and colour through setMessage, then fades the
 * banner in. animateVisibility fades it either way and marks it gone only when a fade-out ends.
 */
package com.renmero.mobile.android.core.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * A short message over a screen's content, coloured by its [ToastBannerStatus].
 */
class ToastBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        // 16 dp converted to pixels by screen density, e.g. 32 px at density 2.0, with any
        // fraction truncated.
        val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Starts as UTILITY, but no background colour is applied until the first setMessage.
     */
    var status: ToastBannerStatus = ToastBannerStatus.UTILITY
        private set

    val message: CharSequence get() = messageView.text

    init {
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMessage(message: CharSequence, status: ToastBannerStatus) {
        this.status = status
        messageView.text = message
        setBackgroundColor(ContextCompat.getColor(context, status.backgroundColor))
    }

    /**
     * Sets the message and shows the banner.
     */
    fun show(message: CharSequence, status: ToastBannerStatus) {
        setMessage(message, status)
        animateVisibility(true)
    }

    /**
     * Fades the banner in or out; it is gone once faded out.
     */
    fun animateVisibility(visible: Boolean) {
        // Cancelling stops a running fade first, and a cancelled animation skips its end action,
        // so a show during a fade-out is not hidden afterwards.
        animate().cancel()
        if (visible) {
            // Alpha is reset only when the banner was hidden, so one already showing fades up from
            // its current alpha instead of blinking.
            if (!isVisible) alpha = 0f
            isVisible = true
            animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start()
        } else {
            animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction { isVisible = false }.start()
        }
    }

    private companion object {
        const val PADDING_DP = 16
        const val ANIMATION_DURATION_MS = 250L
    }
}
