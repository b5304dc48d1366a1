/*
 * Runs the slot-booking screen, where the user chooses home delivery or click-and-collect, picks
 * an address and a slot, and is then sent on to the next screen. It uses three view models: a main
 * one for channels, banners and notifications, plus one per channel, each built with its own
 * slot-booking delegate by the companion factories from intent extras. One Compose tree draws all
 * of them. Their one-shot events come back through LiveData observers into the on*Event handlers.
 * Each handler either calls another view model or navigates, often through activity-result
 * launchers whose callbacks pass results back to the channel view models. Start and stop refresh
 * and reset slot state.
 */
package com.renmero.mobile.android.feature.slot.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.DeliveryCard
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.feature.addresslist.collection.CollectionAddressListEvent
import com.renmero.mobile.android.feature.addresslist.delivery.DeliveryAddressListEvent
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate.LocationServiceResultEvent
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.feature.slot.databinding.ActivityBookSlotBinding
import com.renmero.mobile.android.feature.slot.domain.model.ChannelType
import com.renmero.mobile.android.feature.slot.ui.collection.CollectionChannelViewModel
import com.renmero.mobile.android.feature.slot.ui.delivery.DeliveryChannelViewModel
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingEvent
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModelDelegate
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.navigation.AddAddressParams
import com.renmero.mobile.android.lib.address.navigation.AutoCompleteSearchParams
import com.renmero.mobile.android.lib.address.navigation.CNCLocationsMapParams
import com.renmero.mobile.android.lib.address.navigation.FlowType
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.cow.navigation.OldCheckoutWalkParams
import com.renmero.mobile.android.lib.home.navigation.HomeFragmentParams
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.android.lib.slot.slotbookingcalendar.navigation.SlotBookingCalendarParams
import com.renmero.mobile.android.lib.slot.slotconfirm.navigation.SlotConfirmationParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

@AndroidEntryPoint(BaseActivity::class)
class BookSlotActivity : Hilt_BookSlotActivity(), PageViewEventProvider {

    /**
     * Both channel factories call this, so the delivery and collection view models each get their
     * own delegate, with a page id chosen by isEditingOrder.
     */
    @Inject lateinit var slotBookingViewModelDelegateFactory: SlotBookingViewModelDelegate.Factory

    @Inject lateinit var deliveryChannelViewModelFactory: DeliveryChannelViewModel.Factory

    @Inject lateinit var collectionChannelViewModelFactory: CollectionChannelViewModel.Factory

    /**
     * Handles most navigation. oldShoppingNavigator is used only for the route-based moves to the
     * checkout walk and to home.
     */
    @Inject lateinit var shoppingNavigator: Navigator

    @Inject lateinit var uriHandler: UriHandler

    @Inject lateinit var oldShoppingNavigator: OldShoppingNavigator

    @Inject lateinit var deliveryPassNavigator: DeliveryPassNavigator

    @Inject lateinit var notificationPopup: NotificationPopup

    /**
     * Asked to check or request location and to resolve the current position. It also receives
     * permission results, and reports back through its results LiveData, which registerObservers
     * hooks to onLocationServiceResult.
     */
    @Inject lateinit var locationServiceDelegate: LocationServiceDelegate

    /**
     * Supplies the column count for delivery cards; onCreate falls back to one column when it
     * returns null.
     */
    @Inject lateinit var gridCalculator: GridCalculator

    @Inject lateinit var mainBookSlotViewModelFactory: MainBookSlotViewModel.Factory

    /**
     * No synchronisation is needed because the binding is only touched on the main thread; it is
     * first inflated by setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBookSlotBinding.inflate(layoutInflater) }

    /**
     * Each viewModels delegate is lazy, and its factory lambda runs only when the view-model store
     * has no instance yet, so it is not re-run after a configuration change. registerObservers is
     * the first access.
     */
    private val mainBookSlotViewModel: MainBookSlotViewModel by viewModels { createMainViewModelFactory(this) }
    private val deliveryChannelViewModel: DeliveryChannelViewModel by viewModels { createDeliveryViewModelFactory(this) }
    private val collectionChannelViewModel: CollectionChannelViewModel by viewModels { createCollectionViewModelFactory(this) }

    /**
     * Null when the extra is missing or is not ShippingGroupData. The value goes to all three view
     * models and to the slot confirmation screen.
     */
    private val shippingGroup by lazy { intent.extras?.get("extraShippingGroup") as? ShippingGroupData }
    /**
     * A required extra. The first read throws IllegalArgumentException if the key is missing or
     * holds a non-Boolean. The delivery view-model factory reads it inside registerObservers, so a
     * bad intent fails during onCreate.
     */
    private val isCheckoutWalk: Boolean by lazy {
        val key = "key_checkout_walk"
        when (val value = intent.extras?.get(key)) {
            is Boolean -> value
            null -> throw IllegalArgumentException("Key \"$key\" was not found")
            else -> throw IllegalArgumentException(
                "Key \"$key\" was found with a value of a different type: \"$key\" = $value",
            )
        }
    }
    /**
     * A required extra checked the same way as isCheckoutWalk. It picks the analytics page id for
     * both channel delegates and, after a booking outside the checkout walk, whether the user goes
     * home or to the basket.
     */
    private val isEditingOrder: Boolean by lazy {
        val key = "key_editing_order"
        when (val value = intent.extras?.get(key)) {
            is Boolean -> value
            null -> throw IllegalArgumentException("Key \"$key\" was not found")
            else -> throw IllegalArgumentException(
                "Key \"$key\" was found with a value of a different type: \"$key\" = $value",
            )
        }
    }

    /**
     * Launchers are registered as property initialisers so registration happens before the
     * activity starts, as registerForActivityResult requires. Both the regular add-address path
     * and the flow-type variants return their result here.
     */
    private val addressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // the returned address is read but not used
            it.data?.run {
                // From Tiramisu on, the typed overload is used. The older branch casts with as?,
                // so an extra of another type becomes null instead of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelableExtra("_address_result", DeliveryAddress::class.java)
                } else {
                    @Suppress("DEPRECATION") getParcelableExtra<Parcelable>("_address_result") as? DeliveryAddress
                }
            }
            // Runs on every OK result, whether or not an address was returned, as a new address.
            deliveryChannelViewModel.loadDeliveryLocations(isNewAddress = true)
        }
    }

    /**
     * First step of the regular add-address path. ShowAddAddress opens autocomplete, and an OK
     * result here opens the add-address screen, whose own result then arrives at
     * addressResultLauncher.
     */
    private val deliveryAutocompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val autoCompleteResult = it.data?.getSerializableExtra("_autocomplete_result") as AutoCompleteResult
                // The name and id of the chosen autocomplete entry seed the add-address screen.
                shoppingNavigator.navigate(
                    AddAddressParams.Regular(this, autoCompleteResult.nameValue, autoCompleteResult.idValue, addressResultLauncher)
                )
            }
        }

    /**
     * For collection, the chosen search result goes straight to the collection view model, with no
     * add-address step.
     */
    private val collectionAutocompleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val autoCompleteResult = it.data?.getSerializableExtra("_autocomplete_result") as AutoCompleteResult
                collectionChannelViewModel.onSearchResultSelected(autoCompleteResult)
            }
        }

    /**
     * Result of the click-and-collect map. A cancelled result, a missing extra or one of the wrong
     * type leaves the collection state untouched.
     */
    private val cncLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val deliveryLocation: DeliveryLocation? = it.data?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelableExtra("SelectedLocation", DeliveryLocation::class.java)
                } else {
                    @Suppress("DEPRECATION") getParcelableExtra<Parcelable>("SelectedLocation") as? DeliveryLocation
                }
            }
            deliveryLocation?.let { collectionChannelViewModel.onAddressSelected(it, false) }
        }
    }

    /**
     * Any other result code, or a missing or wrongly typed date, leaves both channels unchanged;
     * the date branch returns early from the callback.
     */
    private val slotCalendarLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        // 53 is the result code the slot calendar returns together with the selected day
        if (it.resultCode == 53 && data != null) {
            val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra("selected_day_key", LocalDate::class.java)
            } else {
                @Suppress("DEPRECATION") data.getSerializableExtra("selected_day_key") as? LocalDate
            } ?: return@registerForActivityResult
            // The channel is read from the main view state when the result arrives. If no channel
            // is selected at that moment, the date is dropped.
            mainBookSlotViewModel.viewState.value.selectedChannel?.let { overview ->
                if (overview.isClickAndCollect) {
                    collectionChannelViewModel.onDateSelected(date)
                } else {
                    deliveryChannelViewModel.selectDate(date)
                }
            }
        }
    }

    /**
     * An available location becomes a LatLong for the collection view model. A service error shows
     * a toast through the main view model and also informs the collection view model. A missing
     * initial location only informs the collection view model, with no toast.
     */
    private fun onLocationServiceResult(result: LocationServiceResultEvent) {
        when (result) {
            is LocationServiceResultEvent.LocationAvailable -> {
                collectionChannelViewModel.onUserLocationChanged(
                    LatLong(result.location.latitude, result.location.longitude),
                )
            }
            is LocationServiceResultEvent.LocationServiceError -> {
                mainBookSlotViewModel.emitErrorNotification(getString(R.string.location_service_error))
                collectionChannelViewModel.onLocationServiceError(result.locationServiceErrorMessage)
            }
            is LocationServiceResultEvent.InitialLocationNotAvailable -> {
                collectionChannelViewModel.onLocationServiceError(result.locationServiceErrorMessage)
            }
        }
    }

    /**
     * Selecting a channel loads its locations only if needed. ChannelsLoaded starts a load for
     * every available channel: with both delivery and click-and-collect offered, both view models
     * begin loading at once.
     */
    private fun onBookSlotEvent(event: BookSlotEvent) {
        when (event) {
            is BookSlotEvent.CollectionChannelSelected -> collectionChannelViewModel.requestUserLocationIfNeeded()
            is BookSlotEvent.DeliveryChannelSelected -> deliveryChannelViewModel.loadDeliveryLocationsIfNeeded()
            is BookSlotEvent.ChannelsLoaded -> event.availableChannels.forEach {
                if (it.isClickAndCollect) {
                    collectionChannelViewModel.loadCollectionLocations(selectMatchedAddress = true)
                } else {
                    deliveryChannelViewModel.loadDeliveryLocations(initialCall = true)
                }
            }
            BookSlotEvent.ReturnToBasket -> openBasket()
            is BookSlotEvent.LaunchAdBannerDeepLink -> {
                val analyticsData = hashMapOf<String, String>()
                // The analytics map stays empty when the event carries no source id.
                event.sourceEventId?.let { analyticsData["sourceEventId"] = it.toString() }
                uriHandler.launchDeepLink(this, event.uri, analyticsData)
            }
        }
    }

    /**
     * The regular add flow goes through autocomplete first. The international, Japan and map flows
     * open add-address directly, with the FlowType from toFlowType. Errors become toasts through
     * the main view model, and RequestChannelSelection switches the main view model to home
     * delivery.
     */
    private fun onDeliveryAddressListEvent(event: DeliveryAddressListEvent) {
        when (event) {
            is DeliveryAddressListEvent.ShowAddAddress -> {
                shoppingNavigator.navigate(
                    AutoCompleteSearchParams(
                        AutocompleteRepositoryType.ADDRESSES,
                        this,
                        deliveryAutocompleteLauncher,
                    ),
                )
            }
            is DeliveryAddressListEvent.ShowAddAddressInternationalFlow,
            is DeliveryAddressListEvent.ShowAddAddressJapanFlow,
            is DeliveryAddressListEvent.ShowAddAddressMapFlow,
            -> {
                shoppingNavigator.navigate(
                    AddAddressParams.WithFlowType(
                        this,
                        event.toFlowType(),
                        addressResultLauncher,
                    ),
                )
            }
            is DeliveryAddressListEvent.AddAddressError ->
                mainBookSlotViewModel.emitErrorNotification(getString(R.string.add_address_error))
            is DeliveryAddressListEvent.AddressSelectionError ->
                mainBookSlotViewModel.emitErrorNotification(resources.getString(R.string.address_selection_error))
            is DeliveryAddressListEvent.RequestChannelSelection ->
                mainBookSlotViewModel.selectChannelType(ChannelType.HomeDelivery)
        }
    }

    /**
     * Lookup opens autocomplete scoped to click-and-collect. The location requests go to
     * locationServiceDelegate, the map opens through cncLocationLauncher, and
     * RequestChannelSelection switches the main view model to collection.
     */
    private fun onCollectionAddressListEvent(event: CollectionAddressListEvent) {
        when (event) {
            is CollectionAddressListEvent.CollectionLookupAddress ->
                shoppingNavigator.navigate(
                    AutoCompleteSearchParams(
                        AutocompleteRepositoryType.CLICK_AND_COLLECT,
                        this,
                        collectionAutocompleteLauncher,
                    ),
                )
            is CollectionAddressListEvent.RequestUserLocation -> locationServiceDelegate.checkAndRequestLocation()
            is CollectionAddressListEvent.SearchNearMe -> searchNearMe()
            is CollectionAddressListEvent.ShowMap -> openCncMap()
            is CollectionAddressListEvent.AddressSelectionError ->
                mainBookSlotViewModel.emitErrorNotification(resources.getString(R.string.address_selection_error))
            is CollectionAddressListEvent.RequestChannelSelection ->
                mainBookSlotViewModel.selectChannelType(ChannelType.CollectionDelivery)
        }
    }

    /**
     * Slot events from both channel delegates share this handler, so the two channels navigate the
     * same way after booking, on errors, and when the calendar is requested.
     */
    private fun onSlotBookingEvent(event: SlotBookingEvent) {
        when (event) {
            is SlotBookingEvent.SlotBookingConfirmedForOOSA -> onSlotBooked(event.bookedSlot)
            is SlotBookingEvent.OrderChangeForOOSA -> openSlotConfirmation(
                selectedAddress = event.selectedAddress,
                bookSlotResponse = event.bookSlotResponse,
            )
            is SlotBookingEvent.SlotBookingError -> mainBookSlotViewModel.emitErrorNotification(event.message)
            is SlotBookingEvent.ShowSlotCalendar -> openSlotCalendar(
                selectedAddress = event.address,
                shippingGroup = event.shippingGroupId,
            )
            // Sends the user to the basket with its checkout-error flag set.
            SlotBookingEvent.ShowBasketWithUnknownError -> openBasket(unknownError = true)
            SlotBookingEvent.ShowBasketWithNewAddress -> openBasketWithNewAddress()
        }
    }

    /**
     * Reports the page as delivery-type selection, whichever channel is showing.
     */
    override fun getPageViewEvent() = PageViewEvent(PageId.DELIVERY_TYPE_SELECTION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(this, getString(R.string.book_slot_title), true)
        // Observers are attached before the channels the view model loads as it is created arrive, so the events they
        // trigger have a receiver.
        registerObservers()
        setupNotificationToast()
        // The column count is read once, so it stays fixed for the life of this composition.
        val spanSize = gridCalculator.numPerRow(DeliveryCard) ?: 1
        binding.composeView.run {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaltTheme {
                    // Each collectAsState subscribes to one state flow and triggers recomposition
                    // when it emits; the five states feed one BookSlotContent.
                    val mainUiState = mainBookSlotViewModel.viewState.collectAsState().value
                    val deliveryChannelState = deliveryChannelViewModel.viewState.collectAsState().value
                    val deliveryChannelSlotState = deliveryChannelViewModel.slotStateFlow.collectAsState().value
                    val collectionChannelState = collectionChannelViewModel.viewStateFlowReadOnly.collectAsState().value
                    val collectionChannelSlotState = collectionChannelViewModel.slotBookingViewState.collectAsState().value
                    // The view models, and their slot-booking delegates, are passed as callback
                    // interfaces, so most UI actions reach them directly. Only the delivery-pass
                    // banner click goes through this activity, which reports it and then
                    // navigates.
                    BookSlotContent(
                        state = mainUiState,
                        deliveryAddressesListViewState = deliveryChannelState,
                        slotViewState = deliveryChannelSlotState,
                        collectionAddressListViewState = collectionChannelState,
                        collectionSlotViewState = collectionChannelSlotState,
                        columnCount = spanSize,
                        onDeliveryPassActionClick = this@BookSlotActivity::onDeliveryPassBannerClick,
                        onDeliveryChannelSelected = mainBookSlotViewModel::selectOverview,
                        onReturnToBasketClick = mainBookSlotViewModel::onReturnToBasketClicked,
                        deliveryChannelCallback = deliveryChannelViewModel,
                        collectionChannelCallback = collectionChannelViewModel,
                        collectionsSlotsCallbacks = collectionChannelViewModel,
                        deliverySlotsCallbacks = deliveryChannelViewModel,
                        collectionsSlotBookingCallbacks = collectionChannelViewModel.slotBookingDelegate,
                        deliverySlotsSlotBookingCallbacks = deliveryChannelViewModel.slotBookingDelegate,
                        onDeliveryConfirmSlotClick = deliveryChannelViewModel.slotBookingDelegate::confirmSlot,
                        onDeliveryCancelSlotClick = deliveryChannelViewModel.slotBookingDelegate::cancelSlot,
                        onCollectionConfirmSlotClick = collectionChannelViewModel.slotBookingDelegate::confirmSlot,
                        onCollectionCancelSlotClick = collectionChannelViewModel.slotBookingDelegate::cancelSlot,
                        horizontalBannerCallbacks = mainBookSlotViewModel,
                        onOrderItemsExpandClick = mainBookSlotViewModel::trackExpanded,
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Hands the toolbar menu setup to the shared helper before the default menu handling.
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant results go to the delegate, which reports the outcome through its results
        // LiveData to onLocationServiceResult.
        locationServiceDelegate.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The checkout-walk flag is sent again on every resume, not only at creation.
        mainBookSlotViewModel.onCheckingOutChanged(isCheckoutWalk)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: delivery slots are refreshed on each start and reset on each stop.
        deliveryChannelViewModel.refreshSlots()
        collectionChannelViewModel.onPageViewed()
    }

    override fun onStop() {
        super.onStop()

        // Cleared on stop so the next start begins with fresh slot and banner state.
        deliveryChannelViewModel.resetSlots()
        collectionChannelViewModel.onSlotsViewed()
        mainBookSlotViewModel.clearBannerAnalytics()
    }

    /**
     * Only the three flow events are passed in from onDeliveryAddressListEvent; the else branch is
     * what any other event would map to.
     */
    private fun DeliveryAddressListEvent.toFlowType() = when (this) {
        DeliveryAddressListEvent.ShowAddAddressInternationalFlow -> FlowType.International
        DeliveryAddressListEvent.ShowAddAddressJapanFlow -> FlowType.Japan
        DeliveryAddressListEvent.ShowAddAddressMapFlow -> FlowType.Map
        else -> FlowType.International
    }

    private fun setupNotificationToast() {
        // flowWithLifecycle stops collecting below STARTED and resumes on return, so popups appear
        // only while the screen is visible. Null emissions are skipped.
        lifecycleScope.launch {
            mainBookSlotViewModel.notifications.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { data -> data?.let { this@BookSlotActivity.showNotificationPopup(notificationPopup, it, lifecycle) } }
        }
    }

    private fun registerObservers() {
        // LiveData delivers to these observers only while the activity is at least started.
        // EventObserver unwraps each event before passing it to its handler.
        mainBookSlotViewModel.events.observe(this, EventObserver<BookSlotEvent> { onBookSlotEvent(it) })
        deliveryChannelViewModel.events.observe(
            this,
            EventObserver<DeliveryAddressListEvent> { onDeliveryAddressListEvent(it) },
        )
        collectionChannelViewModel.eventLiveDataReadOnly.observe(
            this,
            EventObserver<CollectionAddressListEvent> { onCollectionAddressListEvent(it) },
        )
        // Delivery and collection slot events come from different LiveData properties but both go
        // to onSlotBookingEvent.
        deliveryChannelViewModel.slotLiveData.observe(this, EventObserver<SlotBookingEvent> { onSlotBookingEvent(it) })
        collectionChannelViewModel.slotBookingEvents.observe(
            this,
            EventObserver<SlotBookingEvent> { onSlotBookingEvent(it) },
        )
        locationServiceDelegate.results.observe(
            this,
            EventObserver<LocationServiceResultEvent> { onLocationServiceResult(it) },
        )
    }

    /**
     * unknownError defaults to false, so ReturnToBasket opens the basket without the
     * checkout-error flag.
     */
    private fun openBasket(unknownError: Boolean = false) {
        shoppingNavigator.navigate(
            BasketParams(
                activity = this,
                showCheckoutError = unknownError,
            ),
        )
    }

    /**
     * Tells the basket that the address changed.
     */
    private fun openBasketWithNewAddress() {
        shoppingNavigator.navigate(
            BasketParams(
                activity = this,
                addressChanged = true,
            ),
        )
    }

    /**
     * The calendar returns the chosen day to slotCalendarLauncher, which sends it to whichever
     * channel is selected when the result arrives.
     */
    private fun openSlotCalendar(selectedAddress: DeliveryAddress, shippingGroup: String?) {
        shoppingNavigator.navigate(
            SlotBookingCalendarParams(
                activity = this,
                selectedAddress = selectedAddress,
                shippingGroup = shippingGroup,
                launcher = slotCalendarLauncher,
            ),
        )
    }

    /**
     * Finishes this activity after navigating, so Back from the summary does not return to slot
     * booking.
     */
    private fun openCheckoutSummary(bookedSlot: BookedSlot) {
        shoppingNavigator.navigate(
            CheckoutSummaryParams(
                activity = this,
                bookedSlot = bookedSlot,
                previousStep = CheckoutSummaryParams.PreviousNavigationStep.SLOT_BOOKING,
            ),
        )
        finish()
    }

    private fun openCheckoutWalk(bookedSlot: BookedSlot) {
        // The page view id is passed so the checkout walk can link its analytics to this page;
        // this activity then finishes, as with the summary.
        val pageViewEventId = mainBookSlotViewModel.getAnalyticsPageViewId()
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToCheckoutWalk,
                activity = this,
                args = OldCheckoutWalkParams(
                    source = PageViewEvent.Source.SLOT_BOOKING,
                    pageViewEventId = pageViewEventId,
                    bookedSlot = bookedSlot,
                ),
            ),
        )
        finish()
    }

    private fun openBasketWithSlot(bookedSlot: BookedSlot) {
        // The basket shows the reservation of the slot it holds.
        shoppingNavigator.navigate(BasketParams(activity = this))
    }

    /**
     * Unlike the checkout routes, this one does not finish the activity.
     */
    private fun openHome(bookedSlot: BookedSlot) {
        oldShoppingNavigator.navigate(
            OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToHome,
                activity = this,
                args = HomeFragmentParams(bookedSlot = bookedSlot),
            ),
        )
    }

    /**
     * Reached for order changes. It forwards the screen's intent flags and shipping group together
     * with the booking response and chosen address.
     */
    private fun openSlotConfirmation(selectedAddress: DeliveryAddress, bookSlotResponse: BookSlotResponse) {
        shoppingNavigator.navigate(
            SlotConfirmationParams(
                activity = this,
                bookSlotResponse = bookSlotResponse,
                isCheckoutWalk = isCheckoutWalk,
                isEditingOrder = isEditingOrder,
                shippingGroup = shippingGroup,
                selectedAddress = selectedAddress,
            ),
        )
    }

    private fun openCncMap() =
        shoppingNavigator.navigate(CNCLocationsMapParams(this, cncLocationLauncher))

    /**
     * Routing after a booking: not a checkout walk and not editing goes home; not a checkout walk
     * but editing goes to the basket; a checkout walk with the walk disabled goes to the checkout
     * summary; otherwise the checkout walk opens. For example, isCheckoutWalk false and
     * isEditingOrder true opens the basket.
     */
    private fun onSlotBooked(slotEventData: BookedSlot) {
        when {
            !isCheckoutWalk -> if (!isEditingOrder) openHome(slotEventData) else openBasketWithSlot(slotEventData)
            !mainBookSlotViewModel.isCheckoutWalkEnabled -> openCheckoutSummary(slotEventData)
            else -> openCheckoutWalk(slotEventData)
        }
    }

    /**
     * The subscription is reported before the delivery-pass screen opens.
     */
    private fun onDeliveryPassBannerClick(subscription: Subscription) {
        mainBookSlotViewModel.reportSubscriptionEvent(subscription)
        deliveryPassNavigator.openDeliveryPass(this)
    }

    /**
     * Resolves the current location; the result arrives through the delegate's results LiveData as
     * a LocationServiceResultEvent.
     */
    private fun searchNearMe() = locationServiceDelegate.resolveLocation()

    /**
     * Each factory takes the activity so that activity.run can reach the injected fields and the
     * lazy extras. A Provider body runs only when the view-model store must create a new instance.
     */
    private companion object {

        fun createMainViewModelFactory(
            activity: BookSlotActivity,
        ): ViewModelProvider.Factory {
            return activity.run {
                ViewModelFactory(
                    Provider {
                        // The main view model needs only the shipping group, so creating it never
                        // reads the two Boolean extras.
                        mainBookSlotViewModelFactory.create(shippingGroup)
                    },
                )
            }
        }

        fun createDeliveryViewModelFactory(
            activity: BookSlotActivity,
        ): ViewModelProvider.Factory {
            return activity.run {
                ViewModelFactory(
                    Provider {
                        // Delivery gets the edit-order home-delivery page id when editing an
                        // order, otherwise the regular home-delivery one, plus the shipping group
                        // and checkout-walk flag.
                        deliveryChannelViewModelFactory.create(
                            slotBookingViewModelDelegateFactory.create(
                                if (isEditingOrder) {
                                    PageId.EDIT_ORDER_HOME_DELIVERY_SLOTBOOKING
                                } else {
                                    PageId.HOME_DELIVERY_SLOTBOOKING
                                },
                                shippingGroup,
                                isCheckoutWalk,
                            ),
                        )
                    },
                )
            }
        }

        fun createCollectionViewModelFactory(
            activity: BookSlotActivity,
        ): ViewModelProvider.Factory {
            return activity.run {
                ViewModelFactory(
                    Provider {
                        // Collection uses the edit-order address-select page id when editing an
                        // order, otherwise the collect slot-booking id, and the same shipping
                        // group and checkout-walk flag.
                        collectionChannelViewModelFactory.create(
                            slotBookingViewModelDelegateFactory.create(
                                if (isEditingOrder) {
                                    PageId.EDIT_ORDER_COLLECT_ADDRESS_SELECT
                                } else {
                                    PageId.COLLECT_SLOTBOOKING
                                },
                                shippingGroup,
                                isCheckoutWalk,
                            ),
                        )
                    },
                )
            }
        }
    }
}
