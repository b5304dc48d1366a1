package com.renmero.mobile.android.core.common.ui

import android.content.res.Resources
import androidx.annotation.DimenRes

/**
 * Symmetric margins given as dimension resources: horizontal for start and end, vertical for top
 * and bottom.
 */
data class Margins(
    @DimenRes val horizontal: Int,
    @DimenRes val vertical: Int,
) {
    /**
     * The horizontal and vertical margins in pixels.
     */
    fun toPixels(resources: Resources): Pair<Int, Int> =
        resources.getDimensionPixelSize(horizontal) to resources.getDimensionPixelSize(vertical)
}
