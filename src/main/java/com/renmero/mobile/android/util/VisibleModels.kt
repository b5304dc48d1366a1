package com.renmero.mobile.android.util

import android.graphics.Rect
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder

/**
 * The models of [recyclerView] whose items are at least partly on screen inside [coordinatorLayout]
 * (not hidden under its app bar or off its edges), in adapter order.
 */
fun visibleModels(recyclerView: EpoxyRecyclerView, coordinatorLayout: ViewGroup): List<EpoxyModel<*>> {
    val area = Rect()
    if (!coordinatorLayout.getGlobalVisibleRect(area)) return emptyList()
    val item = Rect()
    return (0 until recyclerView.childCount)
        .map { recyclerView.getChildAt(it) }
        .filter { it.getGlobalVisibleRect(item) && Rect.intersects(area, item) }
        .mapNotNull { recyclerView.getChildViewHolder(it) as? EpoxyViewHolder }
        .sortedBy { it.bindingAdapterPosition }
        .map { it.model }
}
