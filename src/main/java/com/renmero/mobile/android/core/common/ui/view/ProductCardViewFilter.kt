/*
 * Gathers the product cards inside a container and returns impression data for those at least half
 * visible within the root's on-screen rectangle. getVisibleProductInfos first reads the root's
 * visible rect. collectCards then walks the view tree depth first, and isShownEnough tests each
 * card against that rect.
 */
package com.renmero.mobile.android.core.common.ui.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.renmero.mobile.android.common.ui.view.ConfigurableProductCardView
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import javax.inject.Inject

/**
 * Finds the product cards a user can see: those under a list (carousels inside it included) of
 * which at least half shows inside the screen's root view.
 */
class ProductCardViewFilter @Inject constructor() {

    fun getVisibleProductInfos(container: ViewGroup, root: View): List<ProductInfo> {
        val rootRect = Rect()
        // A root with no visible area yields an empty list before any tree walk.
        if (!root.getGlobalVisibleRect(rootRect)) return emptyList()
        val cards = mutableListOf<ConfigurableProductCardView>()
        collectCards(container, cards)
        return cards
            .filter { it.isShownEnough(rootRect) }
            .mapNotNull { card -> runCatching { card.impression }.getOrNull() }
    }

    /**
     * Same result as getVisibleProductInfos under another name.
     */
    fun findVisibleProducts(container: ViewGroup, root: View): List<ProductInfo> = getVisibleProductInfos(container, root)

    private fun collectCards(group: ViewGroup, into: MutableList<ConfigurableProductCardView>) {
        group.children.forEach { child ->
            when {
                // A hidden child prunes its whole subtree, and a card's own children are never
                // searched.
                !child.isShown -> Unit
                child is ConfigurableProductCardView -> into += child
                child is ViewGroup -> collectCards(child, into)
            }
        }
    }

    private fun View.isShownEnough(rootRect: Rect): Boolean {
        // Long arithmetic keeps width times height from overflowing Int; a zero-size view never
        // counts.
        val area = width.toLong() * height
        if (area <= 0) return false
        val visible = Rect()
        if (!getGlobalVisibleRect(visible) || !visible.intersect(rootRect)) return false
        // Doubled visible area against full area: a 100x200 card showing 100x100 gives 20000 >=
        // 20000 and counts, while 100x99 does not.
        return visible.width().toLong() * visible.height() * 2 >= area
    }
}
