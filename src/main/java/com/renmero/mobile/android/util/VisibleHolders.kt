package com.renmero.mobile.android.util

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder

/** The models bound to the items of this list that are laid out now, in adapter order. */
fun EpoxyRecyclerView.visibleHolders(): List<EpoxyModel<*>> =
    (0 until childCount)
        .mapNotNull { getChildViewHolder(getChildAt(it)) as? EpoxyViewHolder }
        .sortedBy { it.bindingAdapterPosition }
        .map { it.model }
