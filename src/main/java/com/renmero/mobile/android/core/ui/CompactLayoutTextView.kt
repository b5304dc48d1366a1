/*
 * Text view that, after normal measuring, narrows itself to its widest wrapped line.
 */
package com.renmero.mobile.android.core.ui

import android.content.Context
import android.text.Layout
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class CompactLayoutTextView(context: Context) : AppCompatTextView(context) {
    /**
     * Widest line width in pixels, or 0 when there are no lines.
     */
    fun Layout.maxLineWidth(): Float =
        (0 until lineCount).maxOfOrNull { getLineWidth(it) } ?: 0f

    // Shrinks the measured width of multi-line text to its widest line
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout ?: return
        // For example, a layout width of 200 and a widest line of 150.3 round up to 151, so the
        // view shrinks by 49.
        if (textLayout.lineCount >= 2) {
            val widthDiff = textLayout.width - ceil(textLayout.maxLineWidth()).toInt()
            setMeasuredDimension(measuredWidth - widthDiff, measuredHeight)
        }
    }
}
