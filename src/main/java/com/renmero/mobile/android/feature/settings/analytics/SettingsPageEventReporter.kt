/*
 * Turns taps on the settings home's top tabs into analytics: reportTopTabItemClicked records a
 * private event with the AnalyticsManager, and that event becomes a Firebase
 * "settings_top_tab_click" event.
 */
package com.renmero.mobile.android.feature.settings.analytics

import androidx.core.os.bundleOf
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import javax.inject.Inject

/** Reports what is tapped on the settings home. */
class SettingsPageEventReporter @Inject constructor(private val analyticsManager: AnalyticsManager) {

    fun reportTopTabItemClicked(id: Long) {
        analyticsManager.recordEvent(TopTabClickEvent(id))
    }

    /**
     * The tab id travels as a Long under "top_tab_id"; the event carries nothing else.
     */
    private class TopTabClickEvent(private val id: Long) : Event(), FirebaseReportable {
        override fun toFirebaseEvent(services: FirebaseReporterServices) =
            FirebaseAnalyticsEvent("settings_top_tab_click", bundleOf("top_tab_id" to id))
    }
}
