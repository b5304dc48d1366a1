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
}
