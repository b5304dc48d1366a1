/*
 * Loads the delivery channels and the booked-slot banner text for DeliveryChannelActivity and
 * exposes them as LiveData. Construction reads the banner text, clears the subscription and starts
 * the first channel load. Later loads come from refreshOnResume, which also reports the
 * checkout-walk page attribute.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.android.lib.slot.deliverychannel.usecase.GetDeliveryChannelUseCase
import com.renmero.mobile.android.lib.subscription.domain.ClearSubscriptionUseCase
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.core.basket.domain.usecase.GetBookedSlotInfoTextUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
public class DeliveryChannelViewModel @Inject constructor(
    clearSubscription: ClearSubscriptionUseCase,
    getBookedSlotInfoText: GetBookedSlotInfoTextUseCase,
    schedulers: AppSchedulers,
    private val getDeliveryChannel: GetDeliveryChannelUseCase,
    private val firebasePerformanceMeter: FirebasePerformanceMeter,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) : AutoClearViewModel() {

    /**
     * Set to Loading synchronously before each request, then posted as Success or Error;
     * refreshIfNotLoading checks for the Loading value.
     */
    internal val resourceLiveData = MutableLiveData<Resource<DeliveryChannel>>()
    internal val bookedSlotInfoLiveData = MutableLiveData<CharSequence?>()

    init {
        bookedSlotInfoLiveData.value = getBookedSlotInfoText()
        clearSubscription()
        loadData()
    }

    internal fun refreshOnResume(checkingOut: Boolean) {
        refreshIfNotLoading()
        reportCheckoutWalk(checkingOut)
    }

    internal fun refreshIfNotLoading() {
        // Prevents stacked requests when the screen resumes while a load is still pending.
        if (resourceLiveData.value != Resource.Loading) {
            loadData()
        }
    }

    internal fun endSlotBookingTrace() {
        // Stops the named performance trace and tags it with the slot channel screen as its end
        // point.
        firebasePerformanceMeter.stopTrace("goToSlotBookingFromBasketPerformance", mapOf("EndScreen" to "SlotChannel"))
    }

    private fun loadData() {
        // Uses value rather than postValue so that the Loading state is in place at once for the
        // refreshIfNotLoading check.
        resourceLiveData.value = Resource.Loading

        viewModelScope.launch {
            val result = getDeliveryChannel()

            if (result is Result.Success) {
                resourceLiveData.postValue(Resource.Success(result.value))
            }
            if (result is Result.Failure) {
                // The error carries no message text, and the activity shows its own error string.
                resourceLiveData.postValue(Resource.Error(""))
            }
        }
    }

    private fun reportCheckoutWalk(isInCheckoutWalk: Boolean) {
        // The flag becomes the string true or false as the attribute's only value.
        val pageAttribute = PageAttributesEvent.Attribute(
            PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
            listOf(isInCheckoutWalk.toString()),
        )
        // The lambda receives a page view id from the helper and wraps the single attribute into
        // one PageAttributesEvent.
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageAttributesEvent(pageViewId, listOf(pageAttribute))
        }
    }
}
