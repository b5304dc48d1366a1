package com.renmero.mobile.android.core.common.ui

import android.content.res.Resources
import androidx.annotation.DimenRes

/**
 * Symmetric margins given as dimension resources: horizontal for start and end, vertical for top
 * and bottom. A null side has no margin.
 */
data class Margins(
    @DimenRes val horizontal: Int? = null,
    @DimenRes val vertical: Int? = null,
) {
    /**
     * The horizontal and vertical margins in pixels.
     */
    fun toPixels(resources: Resources): Pair<Int, Int> =
        (horizontal?.let(resources::getDimensionPixelSize) ?: 0) to (vertical?.let(resources::getDimensionPixelSize) ?: 0)
}
