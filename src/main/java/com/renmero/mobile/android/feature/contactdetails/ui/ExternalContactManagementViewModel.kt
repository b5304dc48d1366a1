/*
 * Fetches the external contact management URL pair through the use case and publishes it, or an
 * error, as state for the activity. It also reports the analytics event sent when the user opens
 * the external page.
 */
package com.renmero.mobile.android.feature.contactdetails.ui

import androidx.lifecycle.LiveData
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.SingleLiveEvent
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.contactdetails.domain.ExternalContactManagementUrl
import com.renmero.mobile.android.feature.contactdetails.domain.GetExternalContactManagementUrlUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
internal class ExternalContactManagementViewModel @Inject constructor(
    private val getExternalContactManagementUrl: GetExternalContactManagementUrlUseCase,
    private val schedulers: AppSchedulers,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) : AutoClearViewModel() {

    private val stateEvent = SingleLiveEvent<ExternalContactDetailsState>()

    val state: LiveData<ExternalContactDetailsState>
        get() = stateEvent

    private fun postReceivedUrl(it: ExternalContactManagementUrl) {
        // Copies both fields of the domain result into the state that the activity stores.
        stateEvent.value = ExternalContactDetailsState.OnReceivedUrl(it.url, it.redirectUrl)
    }

    private fun postError(it: Throwable) {
        stateEvent.value = ExternalContactDetailsState.OnError
        // The throwable is only logged at debug level, and the activity sees a bare OnError with
        // no detail.
        Timber.d(it)
    }

    fun fetchUrl() {
        val single = getExternalContactManagementUrl.execute()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

        single
            .subscribe({ postReceivedUrl(it) }, { postError(it) })
            .disposeOnCleared()
    }

    fun reportPageView() {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageEventMapper.trackExternalAccountButtonClicked(pageViewId)
        }
    }
}
