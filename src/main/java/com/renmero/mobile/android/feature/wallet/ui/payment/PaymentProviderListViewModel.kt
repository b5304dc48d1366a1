/*
 * Loads the payment provider list on the IO dispatcher and exposes its progress as a Resource
 * LiveData that goes from Loading to either Success with the providers or Error with a localized
 * message. Loading starts when the view model is created and can be rerun with
 * loadPaymentProviders. Each report method passes an event factory to PageViewEventReporterHelper,
 * which supplies the page view UUID that the factory puts into the event.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.lib.checkout.analytics.events.AddNewPaymentMethodEvent
import com.renmero.mobile.android.lib.payment.usecase.GetPaymentProvidersUseCase
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import java.util.UUID

@HiltViewModel
class PaymentProviderListViewModel @Inject constructor(
    private val resources: Resources,
    private val getPaymentProviders: GetPaymentProvidersUseCase,
    private val dispatchers: AppCoroutinesDispatchers,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) : ViewModel() {

    /**
     * Typed as Resource<*> so one stream can carry Idle, Loading, Error and a Success holding the
     * provider list.
     */
    private val resourceState = MutableLiveData<Resource<*>>()

    init {
        // Because the load starts here, an observer that attaches after creation already sees
        // Loading or the result without the screen requesting it.
        loadPaymentProviders()
    }

    fun getResourceState(): LiveData<Resource<*>> = resourceState

    /**
     * This runs off the main thread, so every update here uses postValue; a quick Loading followed
     * by Success may reach observers only as the last posted value.
     */
    fun loadPaymentProviders() = viewModelScope.launch(dispatchers.io()) {
        resourceState.postValue(Resource.Loading)
        try {
            val paymentProviders = getPaymentProviders()
            resourceState.postValue(Resource.Success(paymentProviders))
        } catch (expected: Throwable) {
            Timber.d(expected)
            // Every failure maps to the same fixed string, and the exception itself is only
            // logged.
            val message = resources.getString(R.string.k)
            resourceState.postValue(Resource.Error(message))
        }
    }

    fun reportAddNewPaymentMethod(action: AddNewPaymentMethodEvent.Action) {
        pageViewEventReporterHelper.reportEvent { createAddNewPaymentMethodEvent(action, it) }
    }

    fun reportPaymentProviderSelected(paymentProviderTitle: String) {
        pageViewEventReporterHelper.reportEvent { createPaymentProviderSelectedEvent(paymentProviderTitle, it) }
    }

    fun reportProviderListPageView() {
        pageViewEventReporterHelper.reportEvent { createProviderListPageEvent(it) }
    }

    fun reportOtherPageView() {
        pageViewEventReporterHelper.reportEvent { createOtherPageEvent(it) }
    }

    fun resetState() {
        // This assigns value directly instead of posting it, so it must be called on the main
        // thread.
        resourceState.value = Resource.Idle
    }

    private fun createAddNewPaymentMethodEvent(action: AddNewPaymentMethodEvent.Action, pageViewId: UUID): Event {
        return AddNewPaymentMethodEvent(pageViewId, action)
    }

    private fun createPaymentProviderSelectedEvent(paymentProviderTitle: String, pageViewId: UUID): Event {
        return PageEventMapper.trackAddPaymentMethodModalDisplayed(pageViewId, paymentProviderTitle)
    }

    private fun createProviderListPageEvent(pageViewId: UUID): Event {
        return PageEventMapper.trackAddPaymentMethodModalClosed(pageViewId)
    }

    private fun createOtherPageEvent(pageViewId: UUID): Event {
        return PageEventMapper.trackAddPaymentMethodModalErrorDisplayed(pageViewId)
    }
}
