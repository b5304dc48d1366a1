/*
 * Backs a send-email screen with two read-only LiveData streams, one for view state and one for
 * events. Construction sets Success with the email types from customerEmailBuilder. sendEmail
 * turns a chosen type into email data and then an intent. Missing data, or an intent no app can
 * handle, switches the state to Error; a handleable intent is posted in an Event for the UI to
 * launch.
 */
package com.renmero.mobile.android.feature.email.ui

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.IntentChecker
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.email.data.CustomerEmailBuilder
import com.renmero.mobile.android.feature.email.data.EmailIntentBuilder
import com.renmero.mobile.android.feature.email.data.EmailType
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@OpenForTesting
@HiltViewModel
open class SendEmailViewModel @Inject internal constructor(
    private val customerEmailBuilder: CustomerEmailBuilder,
    private val intentChecker: IntentChecker,
    private val analyticsManager: AnalyticsManager,
    private val emailIntentBuilder: EmailIntentBuilder
) : AutoClearViewModel() {

    private val viewStateLiveData = MutableLiveData<SendEmailViewState>()
    private val eventLiveData = MutableLiveData<Event<SendEmailEvent>>()

    open val viewState: LiveData<SendEmailViewState> get() = viewStateLiveData
    open val events: LiveData<Event<SendEmailEvent>> get() = eventLiveData

    /**
     * Set synchronously at construction, so observers see the type list before any sendEmail call.
     */
    init {
        viewStateLiveData.value =
            SendEmailViewState.Success(customerEmailBuilder.getEmailTypes())
    }

    fun trackNeedHelpClick() {
        analyticsManager.recordEvent(PageViewEvent(pageId = PageId.NEED_HELP))
    }

    /**
     * Assigns LiveData.value directly, so it must run on the main thread. Once Error is set,
     * nothing here restores Success, and the type list is no longer in the state.
     */
    fun sendEmail(emailType: EmailType) {
        val emailData = customerEmailBuilder.getEmailData(emailType)

        if (emailData == null) {
            viewStateLiveData.value = SendEmailViewState.Error
        } else {
            val emailIntent = emailIntentBuilder.buildEmailIntent(emailData)
            // Checked before posting so the UI never gets an intent that no app can handle. That
            // case ends in the same Error state as missing email data.
            if (intentChecker.canHandle(emailIntent)) {
                eventLiveData.value =
                    Event(SendEmailEvent(emailIntent))
            } else {
                viewStateLiveData.value = SendEmailViewState.Error
            }
        }
    }

    sealed class SendEmailViewState {
        @StabilityInferred(parameters = 1)
        object Error : SendEmailViewState()

        @StabilityInferred(parameters = 0)
        data class Success(
            val emailTypes: List<EmailType>
        ) : SendEmailViewState()
    }

    @StabilityInferred(parameters = 0)
    data class SendEmailEvent(val emailIntent: Intent)
}
