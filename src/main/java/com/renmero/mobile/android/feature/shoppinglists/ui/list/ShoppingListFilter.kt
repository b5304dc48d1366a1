package com.renmero.mobile.android.feature.shoppinglists.ui.list

import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent

/** Picks, among the rows a list screen shows, the shopping lists on screen, as the impressions they make. */
class ShoppingListFilter {

    fun visibleComponents(recyclerView: RecyclerView): List<PageComponent> =
        (0 until recyclerView.childCount)
            .map { recyclerView.getChildAt(it) }
            .filter { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }
            .mapNotNull { (it as? ShoppingListsListView)?.pageImpression }
}
