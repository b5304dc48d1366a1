/*
 * Forwards push-notification events and app lifecycle changes to the Adobe MobileCore SDK. Every
 * public method first checks isTrackingEnabled and returns at once when it is false. init gives
 * the SDK the Application and a log level, registers five extensions, and sets the app id in the
 * registration callback. It then sends customer PII through trackDismissed. The received, opened
 * and action trackers share one rule: both ids must be present, and delivery tracking must be on,
 * which is the default when the flag is absent.
 */
package com.renmero.mobile.android.lib.notification.lib.adobe

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adobe.marketing.mobile.Campaign
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.lib.notification.api.AdobeNotification
import com.renmero.mobile.android.service.push.internal.GetsFirebaseMessagingToken
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import java.util.concurrent.ExecutionException
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("TooManyFunctions")
@Singleton
class AdobeNotificationImpl(
    private val context: Context,
    private val getsFirebaseMessagingToken: GetsFirebaseMessagingToken,
    private val coroutinesScope: CoroutineScope,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val buildConfigProvider: BuildConfigProvider,
    private val consentedPreferencesStore: ConsentedPreferencesStore,
    private val userConsent: UserConsent,
    private val adobeApplicationId: String,
) : AdobeNotification {

    companion object {

        private const val PROPERTY_CUSTOMER_NUMBER = "customerNumber"

        /**
         * Action codes are sent as strings under the action key: trackOpened sends 2 and then 1,
         * trackAction sends 2, and trackReceived sends 7.
         */
        private const val ACTION_OPEN = 1

        private const val ACTION_TERMINATE = 2

        private const val ACTION_TRACK_RECEIVED = 7

        /**
         * Keys of the map sent to collectMessageInfo; the underscore-prefixed constants below are
         * the keys read from incoming push data.
         */
        private const val DELIVERY_ID = "deliveryId"

        private const val BROADLOG_ID = "broadlogId"

        private const val ACTION = "action"

        /**
         * Directive flag for whether the track received is on when receiving a notification
         */
        private const val ACS_DELIVERY_TRACKING = "_acsDeliveryTracking"

        /**
         * Delivery ID
         */
        private const val DID = "_dId"

        /**
         * Broad log ID
         */
        private const val MID = "_mId"

        /**
         * Only this flag value lets tracking proceed, and a missing flag counts as this value.
         */
        private const val VALUE_DU = "on"

        /**
         * Push platform label sent alongside the customer number in trackDismissed.
         */
        private const val VALUE_APNS = "apns"

        private const val PROPERTY_PUSH_PLATFORM = "pushPlatform"
    }

    @Suppress("NestedBlockDepth")
    override fun trackReceived(data: Map<*, *>) {
        if (!isTrackingEnabled) {
            return
        }
        if (data.isEmpty()) {
            return
        }

        val deliveryId: String? = data[DID] as String?
        val broadLogId: String? = data[MID] as String?
        val acsDeliveryTracking = (data[ACS_DELIVERY_TRACKING] as String?) ?: VALUE_DU

        val extraInfo = HashMap<String, String>()
        // True only when both ids are non-null and tracking is on.
        if (!(deliveryId == null || broadLogId == null || acsDeliveryTracking != VALUE_DU)) {
            extraInfo[DELIVERY_ID] = deliveryId
            extraInfo[BROADLOG_ID] = broadLogId
            extraInfo[ACTION] = ACTION_TRACK_RECEIVED.toString()

            MobileCore.collectMessageInfo(extraInfo)
        }
    }

    override fun registerToken() {
        if (!isTrackingEnabled) {
            return
        }
        // The token is set asynchronously, after registerToken returns. An ExecutionException is
        // logged and leaves the identifier unset; other exceptions are not caught here.
        coroutinesScope.launch {
            try {
                MobileCore.setPushIdentifier(getFirebaseMessagingToken().getToken())
            } catch (e: ExecutionException) {
                Timber.e("Error getting firebase token")
            }
        }
    }

    override fun trackDismissed() {
        if (!isTrackingEnabled) {
            return
        }

        if (!userConsent.hasMarketingConsent()) return

        // Stops silently without marketing consent or a stored customer number; when both exist,
        // the number and platform label are sent through collectPii.
        val customerNumber = consentedPreferencesStore.getCustomerNumber() ?: return

        val cData = HashMap<String, String>()
        cData[PROPERTY_CUSTOMER_NUMBER] = customerNumber
        cData[PROPERTY_PUSH_PLATFORM] = VALUE_APNS
        MobileCore.collectPii(cData)
    }

    /**
     * Counterpart of lifecycleStart in onResume.
     */
    override fun onPause() {
        if (!isTrackingEnabled) {
            return
        }

        MobileCore.lifecyclePause()
    }

    override fun trackOpened(data: Bundle) {
        if (!isTrackingEnabled) {
            return
        }

        val deliveryId = data.getString(DID)
        val broadLogId = data.getString(MID)
        val acsDeliveryTracking = data.getString(ACS_DELIVERY_TRACKING) ?: VALUE_DU

        val extraInfo = HashMap<String, String>()
        // One map serves two calls: it is sent with action 2, then its action is overwritten with
        // 1 and it is sent again, so terminate precedes open for the same ids.
        if (!(deliveryId == null || broadLogId == null || acsDeliveryTracking != VALUE_DU)) {
            extraInfo[DELIVERY_ID] = deliveryId
            extraInfo[BROADLOG_ID] = broadLogId
            extraInfo[ACTION] = ACTION_TERMINATE.toString()
            MobileCore.collectMessageInfo(extraInfo)

            extraInfo[ACTION] = ACTION_OPEN.toString()
            MobileCore.collectMessageInfo(extraInfo)
        }
    }

    /**
     * Same gating as trackOpened, but only action 2 is reported.
     */
    override fun trackAction(data: Bundle) {
        if (!isTrackingEnabled) {
            return
        }

        val deliveryId = data.getString(DID)
        val broadLogId = data.getString(MID)
        val acsDeliveryTracking = data.getString(ACS_DELIVERY_TRACKING) ?: VALUE_DU

        val extraInfo = HashMap<String, String>()
        if (!(deliveryId == null || broadLogId == null || acsDeliveryTracking != VALUE_DU)) {
            extraInfo[DELIVERY_ID] = deliveryId
            extraInfo[BROADLOG_ID] = broadLogId
            extraInfo[ACTION] = ACTION_TERMINATE.toString()
            MobileCore.collectMessageInfo(extraInfo)
        }
    }

    private fun getFirebaseMessagingToken() = getsFirebaseMessagingToken

    /**
     * Re-evaluated on each call, so a flag change takes effect immediately; an empty application
     * id disables tracking even when the flag is on.
     */
    private val isTrackingEnabled: Boolean
        get() = isFeatureEnabled.isFeatureEnabled(FeatureFlag.ADOBE_CAMPAIGN) && adobeApplicationId.isNotEmpty()

    override fun init() {
        if (!isTrackingEnabled) {
            return
        }

        // The injected context has to be the Application, or this cast throws.
        val application = context as Application
        MobileCore.setApplication(application)

        if (buildConfigProvider.isDebug()) {
            MobileCore.setLogLevel(LoggingMode.DEBUG)
        } else {
            MobileCore.setLogLevel(LoggingMode.ERROR)
        }

        // The app id is configured only after extension registration completes, inside its
        // callback.
        MobileCore.registerExtensions(listOf(Campaign.EXTENSION, UserProfile.EXTENSION, Identity.EXTENSION, Lifecycle.EXTENSION, Signal.EXTENSION)) {
            configureWithAppId(adobeApplicationId)
        }

        trackDismissed()
    }

    private fun configureWithAppId(appId: String) {
        MobileCore.configureWithAppID(appId)
    }

    override fun onResume() {
        if (!isTrackingEnabled) {
            return
        }

        // The Application is set again here before lifecycleStart; passing null sends no extra
        // context data.
        val application = context as Application
        MobileCore.setApplication(application)

        MobileCore.lifecycleStart(null)
    }
}
