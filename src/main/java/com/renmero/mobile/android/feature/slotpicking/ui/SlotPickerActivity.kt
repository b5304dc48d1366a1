/*
 * Shows a grid of delivery slots and books the one the user taps. The launch intent supplies a
 * delivery address, a delivery method and an optional shipping group, which seed a
 * SlotPickerViewModel. Its picker data is drawn by an Epoxy controller in a 13-column grid. The
 * controller calls back into the activity for paging, retry, slot taps, date selection and
 * switching between saver and standard slots, and most callbacks just forward to the ViewModel.
 * Booking results come back through LiveData and lead to the confirmation screen or, after a
 * booking report, to home, basket, checkout summary or checkout walk. Slot impressions are
 * recorded on start and reported on stop.
 */
package com.renmero.mobile.android.feature.slotpicking.ui

import android.app.Activity
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.slotpicking.R
import com.renmero.mobile.android.feature.slotpicking.databinding.ActivitySlotPickerBinding
import com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel.SlotHolder
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.cow.navigation.OldCheckoutWalkParams
import com.renmero.mobile.android.lib.home.navigation.HomeFragmentParams
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import com.renmero.mobile.android.lib.slot.slotbookingcalendar.navigation.SlotBookingCalendarParams
import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationParams
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.util.visibleHolders
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import org.joda.money.Money
import org.joda.time.LocalDate

@AndroidEntryPoint(BaseActivity::class)
class SlotPickerActivity :
    Hilt_SlotPickerActivity(),
    SlotPickerController.SlotPickerControllerCallbacks,
    PageViewEventProvider {

    @Inject
    lateinit var config: Config

    @Inject
    lateinit var deliveryPassBannerClickListener: DeliverPassBannerClickListener

    @Inject
    lateinit var oldShoppingNavigator: OldShoppingNavigator

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var dateAndTimePresentationFormatter: DateAndTimePresentationFormatter

    /**
     * Assigned in onCreate; every lifecycle callback and controller callback below reads it, so
     * none may run before onCreate has finished.
     */
    lateinit var viewModel: SlotPickerViewModel

    private lateinit var checkoutWalkParam: CheckoutWalkParam

    private lateinit var orderEditParam: OrderEditParam

    /**
     * Copied from config in onCreate before the ViewModel factory runs, because both the ViewModel
     * and the grid divider read it.
     */
    private var numberOfDaysToShow: Int = 0
    /**
     * Registered while the activity is being constructed, since result launchers must be
     * registered before the activity is started. Only a result with code
     * ACTIVITY_SUCCESSFUL_BOOKING (53) and a non-null intent is used. Any other code, such as the
     * user backing out of the calendar, leaves the shown period unchanged.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == ACTIVITY_SUCCESSFUL_BOOKING && result.data != null) {
            // API 33 and above use the typed getter; older versions use the deprecated untyped
            // getter with a safe cast. Both give null when the extra is missing or holds another
            // type.
            val data: LocalDate? = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getSerializableExtra(PAGE_EXTRA_NEW_SLOT_DAY, LocalDate::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getSerializableExtra(PAGE_EXTRA_NEW_SLOT_DAY) as? LocalDate
            }
            // A result without a readable day is ignored rather than moving the picker to an
            // unknown date.
            data ?: return@registerForActivityResult
            viewModel.changeStartDate(data)
        }
    }
    /**
     * Recomputed on every read rather than cached. require throws IllegalArgumentException when
     * the extra is absent, and valueOf throws when the string names no PageId constant. These
     * failures surface only when a booking is reported or a page view event is requested, not at
     * launch.
     */
    private val pageId: PageId
        get() {
            val extras = intent.extras
            require(extras != null && extras.containsKey(EXTRA_KEY_PAGE_ID_ID)) {
                "${SlotPickerActivity::class.simpleName} should be started proving EXTRA_KEY_PAGE_ID_ID param"
            }
            return PageId.valueOf(extras.getString(EXTRA_KEY_PAGE_ID_ID)!!)
        }

    private lateinit var binding: ActivitySlotPickerBinding

    private lateinit var selectedAddress: DeliveryAddress

    /**
     * Optional: a missing extra stays null and is passed as null to the ViewModel and to the
     * confirmation screen.
     */
    private var shippingGroupData: ShippingGroupData? = null

    private lateinit var deliveryMethod: DeliveryMethod

    @Inject
    lateinit var viewModelFactory: SlotPickerViewModel.Factory

    @Inject
    lateinit var slotPickerController: SlotPickerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags are read from the launch intent and later choose where a successful booking
        // navigates.
        checkoutWalkParam = CheckoutWalkParam(intent)
        orderEditParam = OrderEditParam(intent)
        binding = ActivitySlotPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar(this, titleText(), true)

        numberOfDaysToShow = config.slotPickerDaysCount

        // The address is mandatory, and a missing extra crashes the activity with
        // IllegalStateException. The deprecated untyped getter is used on every API level here.
        @Suppress("DEPRECATION")
        selectedAddress = intent.getParcelableExtra<DeliveryAddress>(EXTRA_ADDRESS) ?: throw IllegalStateException("Extra DeliveryAddress shouldn't be null")
        shippingGroupData = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_SHIPPING_GROUP, ShippingGroupData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ShippingGroupData>(EXTRA_SHIPPING_GROUP) as? ShippingGroupData
        }
        // The elvis after the whole if-expression applies to both branches, so a missing or
        // wrongly typed method throws on any API level.
        deliveryMethod = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_DELIVERY_METHOD, DeliveryMethod::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<DeliveryMethod>(EXTRA_DELIVERY_METHOD) as? DeliveryMethod
        } ?: throw IllegalStateException("Extra DeliveryMethod shouldn't be null")

        // ViewModelProvider calls this provider only when no SlotPickerViewModel exists yet for
        // this activity. After a configuration change, the retained instance keeps the address,
        // method and day count it was first built with.
        val factory = ViewModelFactory(
            Provider<ViewModel> {
                viewModelFactory.create(
                    address = selectedAddress,
                    deliveryMethod = deliveryMethod,
                    shippingGroup = shippingGroupData,
                    numberOfDaysToShow = numberOfDaysToShow,
                )
            },
        )
        viewModel = ViewModelProvider(this, factory)[SlotPickerViewModel::class.java]

        // The callback is set before the controller is attached to the recycler, so clicks on the
        // first built models already reach this activity.
        slotPickerController.callback = this

        val slotPickerRecycler = binding.slotPickerContent.epoxyRecycler

        // Lets the Epoxy models receive visibility events as they scroll on and off screen.
        EpoxyVisibilityTracker().attach(slotPickerRecycler)
        slotPickerRecycler.setLayoutManager(GridLayoutManager(this, NUM_COLUMNS))
        slotPickerRecycler.setController(slotPickerController)
        // The divider is given one more than the day count; for example, a config value of 7 gives
        // 8.
        slotPickerRecycler.addItemDecoration(SlotPickerGridDividerDecorator(numberOfDaysToShow + 1, slotPickerRecycler))
        // Each emission replaces the controller's data, which makes it rebuild its models.
        viewModel.getPickerData().observe(this) { data ->
            slotPickerController.setData(data)
        }
        // Both observers are tied to this activity's lifecycle, so loading changes and booking
        // results arrive only while it is at least started.
        viewModel.getLoadingData().observe(this, ::showLoading)
        viewModel.getBookingResult().observe(this, ::handleBookingResult)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarManager().configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the calendar or other screens, so the
        // checkout walk state is reported each time.
        viewModel.reportCheckoutWalk(checkingOut = checkoutWalkParam.isCheckoutWalk)
    }

    override fun onRetry() {
        viewModel.initialize()
    }

    override fun onPreviousSlots() {
        viewModel.goToPreviousPeriod()
    }

    override fun onNextSlots() {
        viewModel.goToNextPeriod()
    }

    override fun onSlotVisible(slot: PricedSlot.Standard) {
        viewModel.trackSlotImpression(slot)
    }

    override fun onSlotClick(slot: PricedSlot.Standard) {
        viewModel.bookSlot(slot.reference)
    }

    /**
     * Reports RESULT_OK to whoever launched this screen and closes it; the caller handles the
     * address change.
     */
    override fun onChangeAddress() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The calendar's chosen day comes back through activityResultLauncher and moves the picker's
     * start date.
     */
    override fun onShowDateSelection(address: DeliveryAddress, shippingGroup: String?) {
        shoppingNavigator.navigate(
            SlotBookingCalendarParams(
                activity = this,
                selectedAddress = address,
                shippingGroup = shippingGroup,
                launcher = activityResultLauncher,
            ),
        )
    }

    override fun onGridInfoClick() {
        viewModel.selectSaverSlots()
    }

    override fun onGridSlotsClick() {
        viewModel.selectStandardSlots()
    }

    override fun onStart() {
        super.onStart()
        // Observed in onStart and removed in onStop. Each method reference is a new observer
        // object, so without the removal every start would add another observer and report max
        // slots more than once.
        viewModel.getGridLiveData().observe(this, ::handleMaxSlotResource)
        viewModel.reportAddressPageView()
        // Slots already on screen when the activity restarts are recorded again, since no scroll
        // will fire visibility events for them.
        trackVisibleSlots()
    }

    override fun onStop() {
        super.onStop()
        // Impressions gathered since onStart are reported before the grid observer is dropped.
        viewModel.reportSlotImpressions()
        viewModel.getGridLiveData().removeObservers(this)
    }

    /**
     * Only slot holders count. Other visible holders are filtered out before their slots are
     * passed through the same path as controller visibility callbacks.
     */
    private fun trackVisibleSlots() {
        binding.slotPickerContent.epoxyRecycler.visibleHolders()
            .filterIsInstance<SlotHolder>()
            .map { it.heldSlot() }
            .forEach(::onSlotVisible)
    }

    /**
     * Subscription banner clicks are delegated to the injected listener with this activity as
     * context.
     */
    override fun getSubscriptionClickListener(subscription: Subscription): View.OnClickListener = deliveryPassBannerClickListener.createClickListener(
        activity = this,
        subscription = subscription,
    )

    private fun titleText(): String = getString(R.string.slot_picker_title)

    private fun navigateToConfirmation(bookSlotResponse: BookSlotResponse) {
        shoppingNavigator.navigate(
            SlotConfirmationParams(
                activity = this,
                bookSlotResponse = bookSlotResponse,
                isCheckoutWalk = checkoutWalkParam.isCheckoutWalk,
                isEditingOrder = orderEditParam.isOrderEdit,
                shippingGroup = shippingGroupData,
                selectedAddress = selectedAddress,
            ),
        )
    }

    private fun navigateToCheckoutSummary(bookedSlot: BookedSlot) {
        shoppingNavigator.navigate(
            CheckoutSummaryParams(
                activity = this,
                bookedSlot = bookedSlot,
                previousStep = CheckoutSummaryParams.PreviousNavigationStep.SLOT_BOOKING,
            ),
        )
    }

    private fun navigateToCheckoutWalk(bookedSlot: BookedSlot) {
        // A basket page view id is created first and passed on, so the checkout walk can link its
        // events to this step.
        val cowPageViewId = viewModel.createBasketPageView()
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToCheckoutWalk,
                activity = this,
                args = OldCheckoutWalkParams(
                    source = PageViewEvent.Source.SLOT_BOOKING,
                    pageViewEventId = cowPageViewId,
                    bookedSlot = bookedSlot,
                ),
            ),
        )
    }

    private fun navigateToBasket(bookedSlot: BookedSlot) {
        shoppingNavigator.navigate(
            BasketParams(
                activity = this,
            ),
        )
    }

    private fun navigateToHome(bookedSlot: BookedSlot) {
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToHome,
                activity = this,
                args = HomeFragmentParams(bookedSlot),
            ),
        )
    }

    /**
     * Routing after a booking: outside checkout walk, order edit goes to the basket and otherwise
     * to home. In checkout walk, the checkout summary is used when the ViewModel reports the walk
     * is disabled, and the checkout walk screen otherwise.
     */
    private fun navigateAfterBooking(bookedSlot: BookedSlot) {
        when {
            !checkoutWalkParam.isCheckoutWalk -> {
                when {
                    !orderEditParam.isOrderEdit -> navigateToHome(bookedSlot = bookedSlot)
                    else -> navigateToBasket(bookedSlot = bookedSlot)
                }
            }
            !viewModel.isCheckoutWalkEnabled() -> {
                navigateToCheckoutSummary(bookedSlot = bookedSlot)
            }
            else -> {
                navigateToCheckoutWalk(bookedSlot = bookedSlot)
            }
        }
    }

    /**
     * Error results show their error, which is cast to CharSequence, in a snackbar. Success data
     * must be an Event wrapping a (response, hasOrderChanges) pair. Other resource states are
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleBookingResult(bookSlotResource: Resource<*>) {
        when (bookSlotResource) {
            is Resource.Error<*> -> {
                SnackbarBuilder(binding.root)
                    .text(bookSlotResource.error as CharSequence)
                    .show()
            }
            is Resource.Success -> {
                // getContentIfNotHandled yields the pair only once, so a redelivered success, for
                // example after re-observation, returns early instead of navigating again.
                val (responseModel, hasOrderChanges) = (bookSlotResource.data as Event<Pair<BookSlotResponse, Boolean>>)
                    .getContentIfNotHandled() ?: return
                onSlotBooked(bookSlotResponse = responseModel, hasOrderChanges = hasOrderChanges)
            }
            else -> Unit
        }
    }

    private fun onSlotBooked(bookSlotResponse: BookSlotResponse, hasOrderChanges: Boolean) {
        onBookingSuccess(bookSlotResponse = bookSlotResponse, hasOrderChanges = hasOrderChanges)
    }

    /**
     * When the order has changes, only the confirmation screen is opened, with no booking report.
     * Otherwise the booking is reported before navigating, while this activity's intent still
     * supplies the page id.
     */
    private fun onBookingSuccess(bookSlotResponse: BookSlotResponse, hasOrderChanges: Boolean) = with(bookSlotResponse) {
        if (hasOrderChanges) {
            navigateToConfirmation(bookSlotResponse = this)
        } else {
            val money = bookSlotResponse.slotPrice
            // A booking with no slot price is reported with a null item price.
            reportBooking(bookedSlot = bookedSlot, itemPrice = money?.money)
            navigateAfterBooking(bookedSlot = bookSlotResponse.bookedSlot)
        }
    }

    private fun reportBooking(bookedSlot: BookedSlot, itemPrice: Money?) {
        // Reading pageId here throws if the launch intent lacked a valid page id extra.
        viewModel.reportSlotBooked(bookedSlot, itemPrice, checkoutWalkParam.isCheckoutWalk, pageId)
    }

    private fun handleMaxSlotResource(maxSlotResource: Resource<*>) {
        if (maxSlotResource is Resource.Success) {
            // The data is cast to Number and truncated with toInt, so a Long 12 is reported as 12.
            // Non-success states report nothing.
            viewModel.reportMaxSlots(maxSlots = (maxSlotResource.data as Number).toInt())
        }
    }

    private fun showLoading(loading: Boolean?) {
        // A null loading value counts as not loading. INVISIBLE keeps the overlay's space in the
        // layout.
        binding.slotPickerContent.loadingOverlay.visibility = if (loading == true) View.VISIBLE else View.INVISIBLE
        // The overlay background's alpha is reapplied from the integer resource on every call.
        binding.slotPickerContent.loadingOverlay.background.alpha = resources.getInteger(R.integer.loading_overlay_alpha)
        // Swallows clicks on the overlay so they don't reach the views underneath
        binding.slotPickerContent.loadingOverlay.setOnClickListener { }
    }

    /**
     * Builds the page view event from the intent's page id and throws under the same conditions as
     * pageId.
     */
    override fun getPageViewEvent() = PageViewEvent(pageId = pageId)

    companion object {
        // Must equal the result code the slot booking calendar sets on success, or chosen days are
        // ignored.
        private const val ACTIVITY_SUCCESSFUL_BOOKING = 53
        // Extra key under which the calendar returns the chosen LocalDate.
        private const val PAGE_EXTRA_NEW_SLOT_DAY = "selected_day_key"
        // The extra keys below must match the keys the launching code puts into the intent.
        private const val EXTRA_KEY_PAGE_ID_ID = "EXTRA_KEY_PAGE_ID_ID"
        private const val EXTRA_ADDRESS = "extraAddress"
        private const val EXTRA_SHIPPING_GROUP = "extraShippingGroup"
        private const val EXTRA_DELIVERY_METHOD = "extraDeliveryMethod"
        // Span count of the slot grid's GridLayoutManager.
        private const val NUM_COLUMNS = 13
    }
}
