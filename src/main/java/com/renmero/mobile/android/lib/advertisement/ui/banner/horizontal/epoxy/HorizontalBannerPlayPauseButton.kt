package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.DrawableRes

/**
 * The horizontal banner's play/pause control: one icon button, its icon and the text a screen reader
 * reads for it set by the banner as the turning starts or stops.
 */
class HorizontalBannerPlayPauseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val button = ImageButton(context).apply { background = null }

    init {
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }

    fun setIcon(@DrawableRes icon: Int) {
        button.setImageResource(icon)
    }

    fun setAltText(text: String) {
        button.contentDescription = text
    }
}
