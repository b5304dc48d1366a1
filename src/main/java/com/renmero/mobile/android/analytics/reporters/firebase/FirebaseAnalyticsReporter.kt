/*
 * Turns FirebaseReportable events into Firebase events, drops product impressions the use case
 * rejects, rewrites a fixed set of user properties and then logs the event through the bridge.
 * User properties are written just before each logged event, so each event carries the values read
 * at that moment. resetUser clears the user id and marks the user as logged out.
 */
package com.renmero.mobile.android.analytics.reporters.firebase

import com.renmero.mobile.android.analytics.reporters.UserAttributingReporter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.product.domain.usecase.ShouldProductImpressionBeReportedToFirebaseUseCase
import com.renmero.mobile.android.network.DeviceIdentifier
import com.renmero.mobile.android.network.NetworkTypeProvider
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import javax.inject.Inject
import timber.log.Timber

/**
 * Sends the Firebase-reportable events through the bridge, each with the user properties current
 * when it is recorded.
 */
internal class FirebaseAnalyticsReporter @Inject constructor(
    private val bridge: FirebaseAnalyticsBridge,
    private val settings: ServerSettings,
    private val networkTypeProvider: NetworkTypeProvider,
    private val commonEventDataProvider: CommonEventDataProvider,
    private val deviceIdentifier: DeviceIdentifier,
    private val preferenceStore: PreferenceStore,
    private val services: FirebaseReporterServices,
    private val config: Config,
    private val shouldProductImpressionBeReported: ShouldProductImpressionBeReportedToFirebaseUseCase,
) : UserAttributingReporter {

    /**
     * Order is type check, conversion, impression filter, user properties, log; an event dropped
     * at any step writes no properties.
     */
    override fun report(event: Event) {
        if (event !is FirebaseReportable) return
        // Events with no Firebase form throw UnsupportedOperationException here; they are logged
        // with their class name and dropped.
        val firebaseEvent = try {
            event.toFirebaseEvent(services)
        } catch (e: UnsupportedOperationException) {
            Timber.w(e, "No Firebase event for ${event.javaClass.simpleName}")
            return
        }
        // The use case judges the already built Firebase event; false drops it before any user
        // property is touched.
        if (!shouldProductImpressionBeReported(firebaseEvent)) return
        // Written before logEvent so the event carries the current network, session, region and
        // login values.
        updateUserProperties()
        bridge.logEvent(firebaseEvent)
    }

    override fun resetUser() {
        bridge.clearUserId()
        // Written as the string "false", the same form updateUserProperties writes with toString,
        // so logged_in always holds "true" or "false".
        bridge.setUserProperty(PROPERTY_LOGGED_IN, false.toString())
    }

    private fun updateUserProperties() {
        // The network type's name in lower case.
        bridge.setUserProperty(PROPERTY_CONNECTION_TYPE, networkTypeProvider().name.lowercase())
        // Passes null when the common event data has no session id.
        bridge.setUserProperty(PROPERTY_SESSION_ID, commonEventDataProvider.get().analyticsSessionId?.value)
        bridge.setUserProperty(PROPERTY_DEVICE_ID, deviceIdentifier.identifier())
        bridge.setUserProperty(PROPERTY_REGION_ID, preferenceStore.regionId)
        bridge.setUserProperty(PROPERTY_LOGGED_IN, preferenceStore.isLoggedIn().toString())
        bridge.setUserProperty(PROPERTY_ENVIRONMENT, settings.currentEnvironment().name)
        bridge.setUserProperty(PROPERTY_RETAILER, config.retailerCode())
    }

    /**
     * User property keys written through the bridge; resetUser and updateUserProperties share
     * PROPERTY_LOGGED_IN.
     */
    private companion object {
        const val PROPERTY_CONNECTION_TYPE = "connection_type"
        const val PROPERTY_SESSION_ID = "analytics_session_id"
        const val PROPERTY_DEVICE_ID = "device_id"
        const val PROPERTY_REGION_ID = "region_id"
        const val PROPERTY_LOGGED_IN = "logged_in"
        const val PROPERTY_ENVIRONMENT = "environment"
        const val PROPERTY_RETAILER = "retailer"
    }
}
