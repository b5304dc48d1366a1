package com.renmero.mobile.android.lib.regulars

import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageEvent
import java.util.UUID
import javax.inject.Inject

/**
 * The regulars' analytics: how many regulars the basket holds, and which notice was shown after regulars changed,
 * both on the page shown under a page view (nothing is recorded without one).
 */
class RegularsAnalytics @Inject constructor(private val analyticsManager: AnalyticsManager) {

    enum class ToastNotificationDisplayedStatus {
        NetworkError,
        AllRegularsRemovedFromTrolley,
        RegularAdded,
        RegularRemoved,
    }

    fun trackRegularsInTrolley(pageViewId: UUID?, itemsInCartCount: Int) {
        pageViewId ?: return
        analyticsManager.recordEvent(
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(id = "REGULARS_IN_TROLLEY", description = "The regulars in the trolley"),
                pageAttributes = listOf(PageEvent.PageAttribute(name = "itemsCount", value = itemsInCartCount.toString())),
            ),
        )
    }

    fun reportToastNotificationDisplayed(pageViewId: UUID?, status: ToastNotificationDisplayedStatus) {
        pageViewId ?: return
        analyticsManager.recordEvent(
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(id = "REGULARS_TOAST_DISPLAYED", description = "A regulars notification was displayed"),
                pageAttributes = listOf(PageEvent.PageAttribute(name = "status", value = status.name)),
            ),
        )
    }
}
