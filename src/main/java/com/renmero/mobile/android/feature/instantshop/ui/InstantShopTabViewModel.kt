package com.renmero.mobile.android.feature.instantshop.ui

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

@OpenForTesting
@HiltViewModel
internal class InstantShopTabViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
) : AutoClearViewModel() {
    private var pageViewId: UUID? = null

    /**
     * Extra data of the tab's page view: the page view the tab had before, so a page view after a return to
     * the tab (from the loading screen, say) points back to the one it follows.
     */
    val analyticsEvent: Map<String, String>?
        get() = pageViewId?.let { mapOf(PREVIOUS_PAGE_VIEW_ID to it.toString()) }

    fun setPageViewId(pageViewId: UUID) {
        this.pageViewId = pageViewId
    }

    /**
     * Each user action is recorded through the modal-displayed mapper, tagged with the page view
     * it happened in and a free-text action label.
     */
    fun trackUserAction(
        pageViewId: UUID,
        userAction: String,
    ) {
        analyticsManager.recordEvent(PageEventMapper.trackInstantShopModalDisplayed(pageViewId, userAction))
    }

    private companion object {
        const val PREVIOUS_PAGE_VIEW_ID = "previousPageViewId"
    }
}
