/*
 * Loads the range of bookable days for one delivery address and optional shipping group and
 * exposes it as a LiveData of Resource states. Loading starts in init, so observers first see
 * Loading and then Success or Error; refresh repeats the same fetch. The latest value in
 * mutableResource is the only state: it feeds the observer and also decides whether a tapped day
 * may be selected. Failures are turned into string resource ids for the screen to show, and page
 * views are reported with a fixed page attribute.
 */
package com.renmero.mobile.android.feature.slotbookingcalendar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.feature.slotbookingcalendar.R
import com.renmero.mobile.android.feature.slotbookingcalendar.domain.usecase.GetCalendarAvailabilityDaysUseCase
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.model.SlotBookingCalendarDays
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.model.SlotBookingCalendarDaysMapper
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import timber.log.Timber

/**
 * The address and shipping group are supplied at creation through Factory; the other dependencies
 * come from injection.
 */
class SlotBookingCalendarViewModel @AssistedInject constructor(
    private val getCalendarAvailabilityDays: GetCalendarAvailabilityDaysUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val slotBookingCalendarDaysMapper: SlotBookingCalendarDaysMapper,
    @Assisted
    private var selectedAddress: DeliveryAddress,
    @Assisted
    private val shippingGroup: String?
) : AutoClearViewModel() {

    private val mutableResource = MutableLiveData<Resource<SlotBookingCalendarDays>>()
    /**
     * Read-only view handed to observers so only this class can emit states.
     */
    private val resource: LiveData<Resource<SlotBookingCalendarDays>> = mutableResource

    init {
        fetchAvailableDays()
    }

    fun getCalendarData() = resource

    /**
     * Returns true only while the current value is Success and the day lies within minimumDate to
     * maximumDate inclusive and is not in disabledDays; a day in range that appears in
     * disabledDays gives false, and a null disabledDays list disables nothing.
     */
    fun isDaySelectable(localDate: LocalDate) =
        (mutableResource.value as? Resource.Success)?.data?.run {
            localDate >= minimumDate &&
                localDate <= maximumDate &&
                (disabledDays?.contains(localDate) != true)
        } ?: false

    fun refresh() {
        fetchAvailableDays()
    }

    fun reportPageView() {
        // Passes a function reference; the helper supplies the page view id when it builds the
        // attribute event.
        pageViewEventReporterHelper.reportEvent(::createPageAttributesEvent)
    }

    @AssistedFactory
    interface Factory {
        /**
         * Parameters map to the assisted constructor arguments by type.
         */
        fun create(selectedAddress: DeliveryAddress, hippingGroup: String?): SlotBookingCalendarViewModel
    }

    private fun fetchAvailableDays() {
        val deliveryRef = selectedAddress.reference
        // Loading is set synchronously before the coroutine starts, so a retry hides the error
        // state at once.
        mutableResource.value = Resource.Loading
        // The coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                val availableDays = getCalendarAvailabilityDays.execute(deliveryRef, shippingGroup)
                mutableResource.value = Resource.Success(
                    slotBookingCalendarDaysMapper.map(availableDays)
                )
            } catch (e: Throwable) {
                mutableResource.value = Resource.Error(
                    mapErrorToMessage(e)
                )
            }
        }
    }

    /**
     * Offline failures get their own message; no-response and every other failure share the
     * generic one, and only unexpected failures are logged at error level with the throwable.
     */
    private fun mapErrorToMessage(error: Throwable) =
        when (error) {
            is RocketNotRespondingException -> {
                Timber.Forest.d("Failed to retrieve available days due to no connection to Rocket.")
                R.string.slot_booking_calendar_generic_error
            }
            is OfflineException -> {
                Timber.Forest.d("Failed to retrieve available days due to being offline.")
                R.string.slot_booking_calendar_offline_error
            }
            else -> {
                Timber.Forest.e(error, "Failed to retrieve available days.")
                R.string.slot_booking_calendar_generic_error
            }
        }

    /**
     * Marks the page as outside the checkout flow with a single IN_CHECKOUT_WALK attribute of
     * "false".
     */
    private fun createPageAttributesEvent(pageViewId: UUID): Event =
        PageAttributesEvent(
            pageViewId,
            listOf(
                PageAttributesEvent.Attribute(
                    PageAttributesEvent.Attribute.Type.IN_CHECKOUT_WALK,
                    listOf("false")
                )
            )
        )
}
