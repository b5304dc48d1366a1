/*
 * Shows a calendar of bookable delivery days for the DeliveryAddress and optional shipping group
 * passed as intent extras, and returns the day the user taps. The activity builds its
 * SlotBookingCalendarViewModel through the injected assisted factory, observes its Resource stream
 * and switches the screen between spinner, error state and calendar. A tap is accepted only when
 * the view model says the day is selectable; the day is then returned as a result and the activity
 * finishes. onCreate must inflate the binding and set up the calendar before the view model is
 * created, because the observer may write to calendarView as soon as it is attached.
 */
package com.renmero.mobile.android.feature.slotbookingcalendar.ui

import android.content.Intent
import android.os.Bundle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.toCalendar
import com.renmero.mobile.android.feature.slotbookingcalendar.R
import com.renmero.mobile.android.feature.slotbookingcalendar.databinding.ActivitySlotBookingCalendarBinding
import com.renmero.mobile.android.feature.slotbookingcalendar.ui.model.SlotBookingCalendarDays
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.LocalDate

@AndroidEntryPoint(BaseActivity::class)
class SlotBookingCalendarActivity : Hilt_SlotBookingCalendarActivity(), PageViewEventProvider {

    /**
     * Assigned in setUpViewModel; the day click listener and the retry button read it, and
     * onResume needs it to be set by onCreate first.
     */
    private lateinit var viewModel: SlotBookingCalendarViewModel

    private lateinit var binding: ActivitySlotBookingCalendarBinding
    /**
     * Assigned in setupCalendar and used by bindCalendarDays, so setupCalendar has to run before
     * the view model is observed.
     */
    private lateinit var calendarView: CalendarView

    @Inject
    lateinit var viewModelFactory: SlotBookingCalendarViewModel.Factory

    /**
     * Re-reads the extra on every access and throws when it is missing, so launching without an
     * address fails in onCreate.
     */
    private val deliveryAddress: DeliveryAddress
        get() = intent.getParcelableExtra(EXTRA_ADDRESS_KEY) ?: throw IllegalStateException("Extra DeliveryAddress shouldn't be null")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySlotBookingCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupCalendar()

        setUpViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Reports a page view on every resume, including returns from other screens, not only on
        // first creation.
        viewModel.reportPageView()
    }

    private fun setupToolbar() {
        setupToolbar(this, getString(R.string.slot_booking_calendar_title), true)
    }

    private fun setupCalendar() {
        binding.content.calendar.let {
            it.setCalendarDayLayout(R.layout.slot_booking_calendar_day)
            it.setOnDayClickListener(object : OnDayClickListener {
                override fun onDayClick(eventDay: EventDay) {
                    // Converts the clicked Calendar into a LocalDate so it can be compared with
                    // the view model's range and disabled days.
                    val selectedDay = LocalDate.fromCalendarFields(eventDay.calendar)

                    // Taps outside the range, on a disabled day, or while data is loading or
                    // failed are ignored, because isDaySelectable is false unless the current
                    // resource is Success.
                    if (viewModel.isDaySelectable(selectedDay)) {
                        setResultAndFinish(selectedDay)
                    }
                }
            })
            calendarView = it
        }
    }

    private fun setUpViewModel() {
        // Read once into a local so the Provider lambda captures a value rather than calling the
        // throwing getter later.
        val address = deliveryAddress
        // Null when the caller passed no shipping group; the view model accepts that.
        val shippingGroup = intent.getStringExtra(EXTRA_SHIPPING_GROUP_KEY)
        // ViewModelProvider reuses an existing instance for this activity across configuration
        // changes, so the factory lambda runs only when none exists yet, and the fetch in the view
        // model's init is not repeated on rotation.
        viewModel = ViewModelProvider(this, ViewModelFactory(Provider { viewModelFactory.create(address, shippingGroup) })).get(SlotBookingCalendarViewModel::class.java)
        viewModel.getCalendarData().observe(this, this::onCalendarInformationResourceUpdated)
    }

    private fun onCalendarInformationResourceUpdated(resource: Resource<SlotBookingCalendarDays>) {
        when (resource) {
            is Resource.Loading -> showLoading()
            is Resource.Error<*> -> showError(resource.error as Int)
            is Resource.Success -> {
                val days = resource.data
                showCalendarOrError(days.hasAvailable)
                // Runs after showCalendarOrError and may override it: if hasAvailable is true but
                // the date falls after maximumDate, the calendar is shown and then replaced by the
                // no-availability error.
                bindCalendarDays(days)
            }
            is Resource.Idle -> Unit
        }
    }

    private fun showCalendarOrError(hasAvailable: Boolean) {
        if (hasAvailable) {
            binding.content.calendar.visibility = View.VISIBLE
            binding.content.slotBookingCalendarError.visibility = View.GONE
            binding.content.loadingSpinner.visibility = View.GONE
        } else {
            showError(R.string.slot_booking_calendar_no_availability)
        }
    }

    /**
     * Page view event for this screen.
     */
    override fun getPageViewEvent() = PageViewEvent(PageId.SLOT_BOOKING_CALENDAR)

    companion object {
        private const val EXTRA_ADDRESS_KEY = "extra_address_key"
        private const val EXTRA_SHIPPING_GROUP_KEY = "extra_shipping_group_key"
        // The returned LocalDate is stored under this key.
        private const val EXTRA_SELECTED_DAY_KEY = "selected_day_key"
        // Result code sent on selection; inside this class it hides Activity.RESULT_OK, so callers
        // compare against 53.
        private const val RESULT_OK = 53
    }

    private fun bindCalendarDays(calendarDays: SlotBookingCalendarDays) {
        val date = calendarDays.date
        val minimumDate = calendarDays.minimumDate
        val maximumDate = calendarDays.maximumDate

        // Any missing bound or a date outside minimumDate to maximumDate is shown as no
        // availability instead of binding a calendar.
        if (date == null || minimumDate == null || maximumDate == null || date.isBefore(minimumDate) || date.isAfter(maximumDate)) {
            showError(R.string.slot_booking_calendar_no_availability)
        } else {
            // Sets the displayed date before applying the bounds.
            calendarView.setDate(date.toCalendar())

            calendarView.setMinimumDate(minimumDate.toCalendar())
            calendarView.setMaximumDate(maximumDate.toCalendar())

            // A null list leaves every day in the range enabled.
            calendarDays.disabledDays?.let { calendarView.setDisabledDays(it.map { day -> day.toCalendar() }) }
        }
    }

    /**
     * The retry button calls refresh, which emits Loading and then a new result through the same
     * observer.
     */
    private fun showError(@StringRes errorMessageResId: Int) {
        binding.content.slotBookingCalendarError.showState(
            titleResId = errorMessageResId,
            retryButtonTextResId = R.string.slot_booking_calendar_retry,
            onRetryClick = {
                viewModel.refresh()
            }
        )

        binding.content.slotBookingCalendarError.visibility = View.VISIBLE
        binding.content.loadingSpinner.visibility = View.GONE
        binding.content.calendar.visibility = View.GONE
    }

    private fun showLoading() {
        binding.content.loadingSpinner.visibility = View.VISIBLE
        binding.content.slotBookingCalendarError.visibility = View.GONE
        binding.content.calendar.visibility = View.GONE
    }

    private fun setResultAndFinish(date: LocalDate) {
        Intent().apply {
            // The LocalDate is put into the intent as a serializable extra.
            putExtra(EXTRA_SELECTED_DAY_KEY, date)
        }.let { setResult(RESULT_OK, it) }

        finish()
    }
}
