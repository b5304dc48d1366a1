/*
 * Turns push notification consent changes and received push messages into analytics events and
 * records them through the analytics manager. Every event carries the device identifier. The push
 * message event also carries the id from the device id use case, converted to a string.
 */
package com.renmero.mobile.android.service.analytics

import com.renmero.mobile.android.core.common.datamodel.preference.ConsentNotificationsStatus
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.network.DeviceIdentifier
import com.renmero.mobile.android.service.analytics.events.PushNotificationConsentChangedEvent
import com.renmero.mobile.android.service.analytics.events.PushNotificationEvent

@OpenForTesting
class PushNotificationEventReporter(
    private val analyticsManager: AnalyticsManager,
    private val getDeviceId: GetDeviceIdUseCase,
    private val deviceIdentifier: DeviceIdentifier
) {

    /**
     * Every status that is not Granted, whatever its type, is reported as
     * PUSH_NOTIFICATIONS_DISABLED.
     */
    fun reportConsentStatus(consentNotificationsStatus: ConsentNotificationsStatus, customerId: String) {
        analyticsManager.recordEvent(
            PushNotificationConsentChangedEvent(
                deviceIdentifier.identifier(),
                customerId,
                when (consentNotificationsStatus) {
                    is ConsentNotificationsStatus.Granted -> PushNotificationConsentChangedEvent.EventType.PUSH_NOTIFICATIONS_ENABLED
                    else -> PushNotificationConsentChangedEvent.EventType.PUSH_NOTIFICATIONS_DISABLED
                }
            )
        )
    }

    /**
     * The device id use case is invoked on every call, so each event gets the id current at that
     * moment.
     */
    fun reportPushNotification(commsMessageId: String) {
        analyticsManager.recordEvent(
            PushNotificationEvent(
                getDeviceId().toString(),
                deviceIdentifier.identifier(),
                commsMessageId
            )
        )
    }

    /**
     * Unlike reportConsentStatus, this takes the event type as given and silently records nothing
     * when customerId is null.
     */
    fun reportConsentChange(customerId: String?, eventType: PushNotificationConsentChangedEvent.EventType) {
        if (customerId != null) {
            analyticsManager.recordEvent(
                PushNotificationConsentChangedEvent(deviceIdentifier.identifier(), customerId, eventType)
            )
        }
    }
}
