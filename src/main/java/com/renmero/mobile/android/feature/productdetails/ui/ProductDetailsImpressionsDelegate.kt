package com.renmero.mobile.android.feature.productdetails.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Runs the action of each tracked view once, the first time the view shows inside the scrolling container it is
 * attached to: on attaching, on tracking, and after each scroll or layout.
 */
class ProductDetailsImpressionsDelegate {

    private val pending = LinkedHashMap<View, () -> Unit>()
    private val visibleRect = Rect()
    private var container: ViewGroup? = null
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { checkImpressions() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkImpressions() }

    fun attach(container: ViewGroup) {
        this.container = container
        container.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        container.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        container?.viewTreeObserver?.apply {
            removeOnScrollChangedListener(scrollListener)
            removeOnGlobalLayoutListener(layoutListener)
        }
        container = null
        pending.clear()
    }

    fun trackImpression(view: View, onImpression: () -> Unit) {
        pending[view] = onImpression
        checkImpressions()
    }

    private fun checkImpressions() {
        if (container == null) return
        pending.filterKeys { it.isShown && it.getLocalVisibleRect(visibleRect) }.forEach { (view, onImpression) ->
            pending.remove(view)
            onImpression()
        }
    }
}
