/*
 * Gives SlotHostActivity an entry point, scoped to the view model, for recording page-view
 * analytics through the injected AnalyticsManager.
 */
package com.renmero.mobile.android.feature.booking.ui

import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class SlotHostViewModel @Inject constructor(
    private val analytics: AnalyticsManager
) : AutoClearViewModel() {

    /**
     * Returns whatever recordEvent returns. SlotHostActivity passes that id back to the fragment
     * only when it is non-null.
     */
    fun trackPageView(pageViewEvent: PageViewEvent): UUID? = analytics.recordEvent(pageViewEvent)
}
