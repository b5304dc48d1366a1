/*
 * Backs the marketing and order-notification preferences screen by sending analytics events,
 * saving preferences and exposing banner messages. reportPageView asks PageViewEventReporterHelper
 * for a page view id. The other report methods build their events from the pageViewId that the
 * helper hands to their lambdas. saveMarketingPreferences reports the save click right away, then
 * runs SetMarketingPreferencesUseCase in viewModelScope. On either result it posts a banner
 * through notificationController and logs a toast event with the same text. The section id
 * "marketing" picks both the page id and the success message.
 */
package com.renmero.mobile.android.feature.settings.ui.managenotifications

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.domain.model.UpdateMarketingPreferences
import com.renmero.mobile.android.feature.settings.domain.usecase.SetMarketingPreferencesUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
public class MarketingPreferencesViewModel @Inject constructor(
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val resources: Resources,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) : ViewModel() {
    /**
     * It is built here rather than injected, so each view model instance has its own banner state.
     */
    public val notificationController: NotificationController = NotificationController()

    /**
     * This is the controller's own flow, and the screen collects it to show what postNotification
     * posts.
     */
    public val notificationFlow: StateFlow<NotificationData?> = notificationController.notificationFlow

    public fun reportPageView(marketingSectionId: String) {
        // The match is exact and case-sensitive, so "Marketing" or an empty id reports
        // ORDER_NOTIFICATIONS.
        pageViewEventReporterHelper.createPageViewId {
            // Any section other than marketing is the order notifications page.
            when (marketingSectionId) {
                "marketing" -> PageViewEvent(PageId.MARKETING_PREFERENCES)
                else -> PageViewEvent(PageId.ORDER_NOTIFICATIONS)
            }
        }
    }

    public fun reportManageClicked() {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(
                    id = "MANAGE_BUTTON_CLICKED",
                    description = "User clicked on the Manage button",
                ),
            )
        }
    }

    /**
     * The flag is sent as a one-element string list, so true becomes ["true"].
     */
    public fun reportExternalMarketingFlow(isExternalMarketingFlow: Boolean) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageAttributesEvent(
                pageViewId = pageViewId,
                attributes = listOf(
                    PageAttributesEvent.Attribute(
                        type = PageAttributesEvent.Attribute.Type.IS_EXTERNAL_MARKETING_FLOW,
                        value = listOf(isExternalMarketingFlow.toString()),
                    ),
                ),
            )
        }
    }

    /**
     * Each preference becomes one attribute named by its id. For example, an id with isChecked
     * false is sent with the value "unchecked". An empty preference list sends the event with no
     * attributes.
     */
    public fun reportSaveChanges(preferences: UpdateMarketingPreferences) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(
                    id = "SAVE_CHANGES_BUTTON_CLICKED",
                    description = "User clicked on the Save changes button",
                ),
                pageAttributes = preferences.preferences.map { preference ->
                    PageEvent.PageAttribute(
                        name = preference.id,
                        value = if (preference.isChecked) "checked" else "unchecked",
                    )
                },
            )
        }
    }

    public fun saveMarketingPreferences(
        marketingSectionId: String,
        preferences: UpdateMarketingPreferences,
    ) {
        // This is reported before the coroutine starts, so the click is logged even if the save
        // fails or the scope is cancelled first.
        reportSaveChanges(preferences)
        viewModelScope.launch {
            when (val result = setMarketingPreferencesUseCase.execute(preferences)) {
                is Result.Success -> {
                    // This uses the same exact "marketing" check as reportPageView, so the success
                    // text matches the page id that was reported.
                    val message = resources.getString(
                        if (marketingSectionId == "marketing") R.string.saved_host_message_marketing else R.string.saved_host_message_notifications
                    )
                    postNotification(NotificationData.Status.SUCCESS, message)
                    showToast(message)
                }
                is Result.Failure -> {
                    val message = resources.getString(R.string.error_host_message)
                    // A failure is shown with INFO status and a generic error string, whatever the
                    // failure held.
                    postNotification(NotificationData.Status.INFO, message)
                    showToast(message)
                }
            }
        }
    }

    /**
     * Every banner from this screen is animated and lasts the default duration. It must run in a
     * coroutine because showNotification suspends.
     */
    private suspend fun postNotification(status: NotificationData.Status, text: CharSequence) {
        notificationController.showNotification(
            status = status,
            text = text,
            animate = true,
            durationInMillis = NotificationData.DEFAULT_DURATION_MILLIS,
        )
    }

    /**
     * This only reports an analytics event, and the message text itself goes in the "status"
     * attribute.
     */
    private fun showToast(message: String) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEvent(
                pageViewId = pageViewId,
                type = PageEvent.Type(
                    id = "TOAST_NOTIFICATION_DISPLAYED",
                    description = "A toast notification was displayed",
                ),
                pageAttributes = listOf(
                    PageEvent.PageAttribute(
                        name = "status",
                        value = message,
                    ),
                ),
            )
        }
    }
}
