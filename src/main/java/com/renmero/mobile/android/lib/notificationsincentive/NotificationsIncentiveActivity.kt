/*
 * Shows a Compose screen that asks the user to turn on push notifications, and handles its three
 * buttons. Each button first reports a click event tagged with the launch source through
 * pageViewEventReporterHelper. It then either closes the screen or asks for the POST_NOTIFICATIONS
 * permission. A permission result updates customerUpdateListener on grant or the preference store
 * on denial, reports the consent change with the current consented preferences, and closes the
 * screen. The source is read lazily from the intent extra that launch writes, so the activity
 * needs that extra to show its screen.
 */
package com.renmero.mobile.android.lib.notificationsincentive

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.notification.CustomerUpdateListener
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.lib.notificationsincentive.navigation.NotificationsIncentiveNavigationParams.Source
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.PushNotificationEventReporter
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.PushNotificationConsentChangedEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class NotificationsIncentiveActivity : Hilt_NotificationsIncentiveActivity(), PageViewEventProvider {

    companion object {
        /**
         * Key shared by launch, which writes the Source, and readSourceExtra, which reads it back.
         */
        private const val EXTRA_SOURCE = "SOURCE"
        /**
         * Passed to permissionHandler and matched in onRequestPermissionsResult; results with any
         * other code go only to super.
         */
        private const val NOTIFICATIONS_REQUEST_CODE = 1

        /**
         * Builds an explicit intent that carries source as a Parcelable extra and starts it from
         * the caller.
         */
        fun launch(from: Activity, source: Source) {
            Intent(from, NotificationsIncentiveActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
            }.also(from::startActivity)
        }
    }

    @Inject
    lateinit var pushNotificationEventReporter: PushNotificationEventReporter

    @Inject
    lateinit var consentedPreferencesStore: ConsentedPreferencesStore

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var customerUpdateListener: CustomerUpdateListener

    @Inject
    lateinit var permissionHandler: PermissionHandler

    @Inject
    lateinit var pageViewEventReporterHelper: PageViewEventReporterHelper

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.NOTIFICATIONS_INCENTIVE)

    /**
     * Lazy, so the intent is read only on first use; a missing extra throws at that point, not
     * when the activity is constructed.
     */
    private val source: Source by lazy { readSourceExtra() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // isManageButtonPrimary is true only for AUTHENTICATION and false for CHECKOUT.
            NotificationsIncentiveScreen(
                onCloseClicked = ::handleCloseClick,
                onManageClicked = ::onManageClicked,
                onMaybeLaterClicked = ::onMaybeLaterClicked,
                isManageButtonPrimary = source == Source.AUTHENTICATION,
            )
        }
    }

    private fun onManageClicked() {
        requestPushPermission()
    }

    private fun onMaybeLaterClicked() {
        dismissIncentive()
    }

    private fun handleCloseClick() {
        // The event carries the source's simple class name, for example "CHECKOUT" for
        // Source.CHECKOUT.
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackPushIncentiveCloseClicked(
                pageViewId = it,
                source = source.javaClass.simpleName,
            )
        }
        // Closing through the back dispatcher runs any registered back callbacks, as a system back
        // press would.
        onBackPressedDispatcher.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == NOTIFICATIONS_REQUEST_CODE) {
            // An empty grantResults falls into the denied branch, for example when the request was
            // cancelled. Only the first entry is checked, since one permission is requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                customerUpdateListener.onPushPermissionGranted()
                pushNotificationEventReporter.reportConsentChange(
                    consentedPreferencesStore.getConsentedPreferences(),
                    PushNotificationConsentChangedEvent.EventType.PUSH_NOTIFICATIONS_PERMISSION_GRANTED,
                )
            } else {
                // Records the denial in the preference store before the consent change is
                // reported.
                preferenceStore.setPushPermissionDenied(true)
                pushNotificationEventReporter.reportConsentChange(
                    consentedPreferencesStore.getConsentedPreferences(),
                    PushNotificationConsentChangedEvent.EventType.PUSH_NOTIFICATIONS_PERMISSION_DENIED,
                )
            }
            // Runs after both outcomes, so the screen closes whether the permission was granted or
            // denied.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun requestPushPermission() {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackPushIncentiveManageNotificationsClicked(
                pageViewId = it,
                source = source.javaClass.simpleName,
            )
        }
        // The request code is the one onRequestPermissionsResult checks. The trailing lambda also
        // closes the screen whenever permissionHandler invokes it.
        permissionHandler.requestPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
            NOTIFICATIONS_REQUEST_CODE,
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun dismissIncentive() {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackPushIncentiveMaybeLaterClicked(
                pageViewId = it,
                source = source.javaClass.simpleName,
            )
        }
        onBackPressedDispatcher.onBackPressed()
    }

    private fun readSourceExtra(): Source {
        // A null intent or a missing extra ends in IllegalStateException through error.
        return intent?.getParcelableExtra<Source>(EXTRA_SOURCE)
            ?: error("Missing extra $EXTRA_SOURCE")
    }
}
