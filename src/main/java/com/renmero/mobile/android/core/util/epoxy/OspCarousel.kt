package com.renmero.mobile.android.core.util.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

/**
 * [Carousel] that can give each of its child views a fixed width of [itemWidth].
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
@StabilityInferred(parameters = 0)
class OspCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Carousel(context, attrs, defStyle) {

    /**
     * Width in pixels set on every attached child view; 0 leaves the child's width unchanged.
     * Can't be used together with [numViewsToShowOnScreen].
     */
    @set:ModelProp
    var itemWidth = 0

    /**
     * Marks the carousel itself as important for accessibility before the base init() runs.
     */
    override fun init() {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
        super.init()
    }

    override fun onChildAttachedToWindow(child: View) {
        // This is checked on every child attach, so setting both props fails as soon as the first
        // child is attached.
        if (itemWidth > 0 && numViewsToShowOnScreen > 0f) {
            throw IllegalStateException("Can't use itemWidth and numViewsToShowOnScreen together")
        }
        if (itemWidth > 0) {
            // The width is set before the super call, so the base handling sees the fixed width.
            child.layoutParams.width = itemWidth
        }
        super.onChildAttachedToWindow(child)
    }
}
