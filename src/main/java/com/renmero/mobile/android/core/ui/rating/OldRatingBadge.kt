/*
 * Draws five square icons of badgeSize pixels in front of the TextView's own text, driven by
 * rating. onDraw walks positions 0 to 4 and draws emptyDrawable, filledDrawable or the clipped mix
 * from drawPartial at each one. It then leaves the canvas shifted right, so the inherited text
 * lands after the icons. onMeasure reserves that space, and onLayout stores the vertical centering
 * offset that onDraw uses.
 */
package com.renmero.mobile.android.core.ui.rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.renmero.mobile.android.core.ui.R
import kotlin.math.max

@Suppress("MagicNumber", "MaxLineLength")
class OldRatingBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var rating = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val badgeSize = context.resources.getDimensionPixelSize(R.dimen.u0)

    private val filledDrawable =
        VectorDrawableCompat.create(context.resources, R.drawable.S, context.theme)?.also {
            it.setBounds(0, 0, badgeSize, badgeSize)
        }
    private val emptyDrawable =
        VectorDrawableCompat.create(context.resources, R.drawable.T, context.theme)?.also {
            it.setBounds(0, 0, badgeSize, badgeSize)
        }

    private val clipBounds = Rect(0, 0, badgeSize, badgeSize)
    private var yOffset: Float = 0f

    private val isRtl: Boolean
        get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

    init {
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun drawPartial(canvas: Canvas, fillRatio: Float, isRtl: Boolean) {
        filledDrawable?.draw(canvas)

        canvas.save()
        // With badgeSize 20 and fillRatio 0.25, width is 5 and clipBounds spans 0..15. In LTR the
        // shift moves the excluded span to 5..20, so emptyDrawable covers only 0..5 on top of the
        // full filledDrawable; in RTL it covers 15..20.
        val width = fillRatio * badgeSize
        clipBounds.right = badgeSize - width.toInt()

        canvas.translate(if (isRtl) 0f else width, 0f)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("NewApi")
            canvas.clipOutRect(clipBounds)
        } else {
            canvas.clipRect(clipBounds, Region.Op.DIFFERENCE)
        }

        canvas.translate(if (isRtl) 0f else -1 * width, 0f)

        emptyDrawable?.draw(canvas)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(paddingLeft.toFloat(), yOffset)

        val progression = 0..4
        (if (isRtl) progression.reversed() else progression)
            .forEach {
                // With rating 2.5, positions 0 and 1 get emptyDrawable, position 2 gets a half
                // split, and 3 and 4 get filledDrawable; in RTL the reversed order puts position 0
                // rightmost.
                val dif = rating - it
                when {
                    dif >= 1 -> emptyDrawable?.draw(canvas)
                    dif <= 0 -> filledDrawable?.draw(canvas)
                    else -> drawPartial(canvas, dif, isRtl)
                }
                canvas.translate(badgeSize.toFloat(), 0f)
            }

        // Only the vertical shift is undone, so super.onDraw draws the text after paddingLeft plus
        // five icon widths, matching the width added in onMeasure.
        canvas.translate(0f, -yOffset)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        yOffset = (height - badgeSize) / 2f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(
            View.resolveSizeAndState(measuredWidth + badgeSize * 5 + paddingLeft, widthMeasureSpec, 1),
            max(measuredHeight, badgeSize)
        )
    }
}
