package com.renmero.mobile.android.feature.orderdetails.ui

import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import javax.inject.Inject

/**
 * The order details screen's base: a ProductFragment whose registered list and content view feed
 * the impression tracking, and which reports the page view that getTrackerEvent gives, if any, when it resumes.
 */
abstract class BaseFragment<VM> : ProductFragment<VM>()
    where VM : AutoClearViewModel, VM : ProductImpressionReporter {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    abstract fun registerScrollingViews()

    abstract fun getTrackerEvent(): PageViewEvent?

    fun registerScrollingView(view: EpoxyRecyclerView) {
        setRecyclerView(view)
    }

    fun registerContentView(view: View) {
        setRootView(view)
    }

    override fun initViews() {
        registerScrollingViews()
    }

    override fun onResume() {
        super.onResume()
        getTrackerEvent()?.let { event -> analyticsManager.recordEvent(event)?.let(::onPageViewIdChanged) }
    }
}
