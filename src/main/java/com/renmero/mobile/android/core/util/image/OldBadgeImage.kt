package com.renmero.mobile.android.core.util.image

import android.widget.ImageView

/**
 * Shows a badge image from [url] at its own aspect ratio.
 */
fun ImageView.showOldBadge(url: CharSequence?) {
    adjustViewBounds = true
    scaleType = ImageView.ScaleType.FIT_START
    ImageLoader.load(url, this)
}
