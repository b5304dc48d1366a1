package com.renmero.mobile.android.lib.product.ui

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarouselModel_
import javax.inject.Inject

/**
 * The alternatives carousel of a product list's screen: [bind] ties it to the list and its controller, [attach]
 * starts following the list, and [scrollToAlternatives] brings the carousel into view once it is shown.
 */
class AlternativesFragmentDelegate @Inject constructor() {

    private var recyclerView: RecyclerView? = null
    private var controller: EpoxyController? = null

    fun bind(recyclerView: RecyclerView, controller: EpoxyController) {
        this.recyclerView = recyclerView
        this.controller = controller
    }

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun scrollToAlternatives() {
        val list = recyclerView ?: return
        val models = controller?.adapter?.copyOfModels ?: return
        val position = models.indexOfFirst { it is AlternativeProductsCarouselModel_ }
        if (position >= 0) list.post { list.smoothScrollToPosition(position) }
    }
}
