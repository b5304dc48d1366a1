package com.renmero.mobile.android.core.common.ui

import android.content.res.Resources
import androidx.annotation.DimenRes

/**
 * Margins given as dimension resources, start, top, end and bottom; one resource alone sets all
 * four.
 */
data class MarginValues(
    @DimenRes val start: Int,
    @DimenRes val top: Int = start,
    @DimenRes val end: Int = start,
    @DimenRes val bottom: Int = start,
) {
    /**
     * The margins in pixels, in the order start, top, end, bottom.
     */
    fun toPixels(resources: Resources): List<Int> =
        listOf(start, top, end, bottom).map { resources.getDimensionPixelSize(it) }
}
