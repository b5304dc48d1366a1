package com.renmero.mobile.android.core.util.epoxy

import com.airbnb.epoxy.EpoxyModel

/**
 * Makes a model take the whole row of a grid, whatever its column count.
 */
object TotalSpanOverride : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
