package com.renmero.mobile.android.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * An empty row of a list (SpaceModel_). Its height pair holds the horizontal and the vertical size
 * in pixels; the vertical one is the row's height.
 */
class Space @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun setHeight(height: Pair<Number, Number>?) {
        val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        params.height = height?.second?.toInt() ?: 0
        layoutParams = params
    }
}
