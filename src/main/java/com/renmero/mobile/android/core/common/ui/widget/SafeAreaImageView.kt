package com.renmero.mobile.android.core.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

/**
 * Shows a banner image filling its width, anchored on the side [alignment] names, so that the
 * part of the image meant to stay visible is kept when the image is cropped.
 */
class SafeAreaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    enum class ImageAlignment {
        LEFT,
        CENTER,
        RIGHT,
    }

    var alignment: ImageAlignment? = null
        set(value) {
            field = value
            scaleType = when (value) {
                ImageAlignment.LEFT -> ScaleType.FIT_START
                ImageAlignment.RIGHT -> ScaleType.FIT_END
                ImageAlignment.CENTER, null -> ScaleType.CENTER_CROP
            }
        }

    init {
        adjustViewBounds = true
        alignment = null
    }

    /**
     * Clears the image shown before and makes the view visible again, ready for a new load.
     */
    fun reset() {
        setImageDrawable(null)
        isVisible = true
    }
}
