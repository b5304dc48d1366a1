package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.content.res.Resources
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Watches the touches on the banner pager's list: a finger that moves sideways further than a touch
 * slop (from [resources]' density) starts a drag, and lifting it ends it; [onDragging] hears both.
 * A sideways drag also keeps the surrounding list from taking the gesture.
 */
class HorizontalBannerScrollOverrideListener(
    resources: Resources,
    private val onDragging: (Boolean) -> Unit,
) : RecyclerView.OnItemTouchListener {

    private val touchSlop = TOUCH_SLOP_DP * resources.displayMetrics.density
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - startX)
                if (!dragging && dx > touchSlop && dx > abs(e.y - startY)) {
                    dragging = true
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    onDragging(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                onDragging(false)
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    private companion object {
        const val TOUCH_SLOP_DP = 8f
    }
}
