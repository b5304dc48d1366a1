/*
 * Provides a base fragment that reports product-card impressions from an Epoxy list to a view
 * model that is also a ProductImpressionReporter. Subclasses supply the view model and, in
 * initViews, must call setRootView and setRecyclerView. Without those calls
 * reportVisibleImpressions returns early and the visibility tracker is never attached. On resume
 * the view model gets a page-view id provider and the tracker is attached. On pause the tracker is
 * detached and impressions are paused, and destroying the view drops both view references.
 */
package com.renmero.mobile.android.lib.product.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import java.util.UUID
import javax.inject.Inject

/**
 * Base product fragment for reporting impressions/visibility.
 */
abstract class ProductFragment<VM> : Fragment(), PageViewEventReporter
    where VM : AutoClearViewModel, VM : ProductImpressionReporter {
    abstract val viewModel: VM
    var recyclerView: EpoxyRecyclerView? = null
        private set
    var rootView: View? = null
        private set
    @Inject
    lateinit var productCardViewFilter: ProductCardViewFilter

    // Null until setPageViewId or onPageViewIdChanged sets it, so the provider handed to the view
    // model can return null.
    var pageViewId: UUID? = null
        private set
    val visibilityTracker = EpoxyVisibilityTracker()

    open fun reportVisibleImpressions() {
        val recycler = recyclerView ?: return
        val root = rootView ?: return
        // Every visible card is reported as a non-alternative product.
        productCardViewFilter.getVisibleProductInfos(recycler, root).forEach { item ->
            viewModel.reportInfoImpression(item, false)
        }
    }

    fun setRootView(view: View) {
        rootView = view
    }

    fun setRecyclerView(recyclerView: EpoxyRecyclerView) {
        this.recyclerView = recyclerView
    }

    open fun setPageViewId(pageViewId: UUID) {
        // Unlike onPageViewIdChanged, this neither notifies the view model nor reports
        // impressions.
        this.pageViewId = pageViewId
    }

    abstract fun initViews()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view after it is destroyed; later reports then return
        // early.
        rootView = null
        recyclerView = null
    }

    override fun onPause() {
        super.onPause()
        // Skipped when no recycler view has been set.
        recyclerView?.let {
            visibilityTracker.detach(it)
        }
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        // A property reference is passed, so the view model reads the current pageViewId on each
        // call rather than the value at resume.
        viewModel.setPageViewIdProvider(::pageViewId)
        recyclerView?.let { visibilityTracker.attach(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
        viewModel.updatePageViewId(pageViewId)
        // Cards already on screen are reported again under the new id.
        reportVisibleImpressions()
    }
}
