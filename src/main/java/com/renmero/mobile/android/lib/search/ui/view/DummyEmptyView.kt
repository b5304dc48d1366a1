package com.renmero.mobile.android.lib.search.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.ModelView

/**
 * Takes a grid cell without showing anything: it has no content and no height.
 */
@ModelView(autoLayout = ModelView.Size.MANUAL)
class DummyEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }
}
