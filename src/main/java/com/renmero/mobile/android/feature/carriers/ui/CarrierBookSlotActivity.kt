/*
 * Runs the carrier slot-booking screen. It reads the slot configuration, an optional shipping
 * group and two required flags from intent extras, builds CarrierBookSlotViewModel from them and
 * draws CarrierBookSlotScreen inside a Compose view. Events from four view models (the screen's
 * own, the grid slot one, and the delivery and collection address list ones) go to handlers that
 * either open other screens or call back into a view model. Screens that return data are started
 * through five result launchers, and each result is unpacked from its Intent and passed back to a
 * view model. Location requests, permission results and location updates go through
 * LocationServiceDelegate, and a finished booking leaves through handleDestination.
 */
package com.renmero.mobile.android.feature.carriers.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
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
import com.renmero.mobile.android.feature.carriers.ui.layouts.address.CollectionAddressListViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.address.DeliveryAddressListViewModel
import com.renmero.mobile.android.feature.carriers.ui.layouts.grid.GridSlotEvent
import com.renmero.mobile.android.feature.carriers.ui.layouts.grid.GridSlotViewModel
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate.LocationServiceResultEvent
import com.renmero.mobile.android.feature.slot.databinding.ActivityCarrierBookSlotBinding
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
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.util.UUID
import javax.inject.Inject

/**
 * Hilt builds the generated base class on top of BaseActivity and fills the lateinit fields below
 * when it injects the activity, so no field initialiser may read them. As a PageViewEventProvider
 * the activity supplies its page view event through getPageViewEvent.
 */
@AndroidEntryPoint(BaseActivity::class)
@Suppress("TooManyFunctions")
class CarrierBookSlotActivity : Hilt_CarrierBookSlotActivity(), PageViewEventProvider {

    /**
     * Passed to showNotificationPopup each time setupNotificationToast collects a non-null
     * notification state.
     */
    @Inject
    lateinit var notificationPopup: NotificationPopup

    /**
     * Asked for a location by the collection list's SearchNearMe and RequestUserLocation events;
     * its answers come back through the observer set up in onLocationServiceResultObserver, and
     * permission results are forwarded to it from onRequestPermissionsResult.
     */
    @Inject
    lateinit var locationServiceDelegate: LocationServiceDelegate

    /**
     * Used for most screen changes; the checkout walk and home routes go through
     * oldShoppingNavigator instead.
     */
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var oldShoppingNavigator: OldShoppingNavigator

    @Inject
    lateinit var deliveryPassNavigator: DeliveryPassNavigator

    @Inject
    lateinit var uriHandler: UriHandler

    /**
     * Read only inside the viewModels factory lambda, so it is already injected by the time the
     * view model is first requested.
     */
    @Inject
    internal lateinit var viewModelFactory: CarrierBookSlotViewModel.Factory

    /**
     * Supplies the number of DeliveryCard columns per row that the Compose screen lays out.
     */
    @Inject
    lateinit var gridCalculator: GridCalculator

    /**
     * Thread-unsafe lazy is enough because the binding is only read on the main thread, first in
     * onCreate's setContentView.
     */
    private val binding: ActivityCarrierBookSlotBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCarrierBookSlotBinding.inflate(layoutInflater)
    }

    /**
     * Launchers are registered as property initialisers because registerForActivityResult must be
     * called before the activity reaches STARTED. This one is shared by every add-address flow,
     * both direct and via address search, and its results go to onAddressResult.
     */
    private val addressResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            onAddressResult(result)
        }

    /**
     * Started by openSlotCalendar; results go to onCalendarResult.
     */
    private val slotCalendarLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            onCalendarResult(result)
        }

    /**
     * Started for the ADDRESSES autocomplete search; its result leads on to the add-address
     * screen.
     */
    private val addressSearchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            onAddressSearchResult(result)
        }

    /**
     * Started for the CLICK_AND_COLLECT autocomplete search from the collection list.
     */
    private val collectionSearchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            onCollectionSearchResult(result)
        }

    /**
     * Started for the collection locations map; the picked location reaches onLocationResult.
     */
    private val locationMapLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            onLocationResult(result)
        }

    /**
     * Resolved on first use, which is when the view model is created; a missing or wrongly typed
     * extra throws IllegalArgumentException from requireExtra.
     */
    private val slotConfiguration: SlotConfiguration by lazy {
        requireExtra<SlotConfiguration>(EXTRA_SLOT_CONFIGURATION)
    }

    @Suppress("DEPRECATION")
    private val shippingGroupData: ShippingGroupData? by lazy {
        // Optional: the as? cast gives null when the extra is absent or holds another type,
        // instead of throwing. The key holds a whole ShippingGroupData, not an id.
        intent.extras?.get(EXTRA_SHIPPING_GROUP_ID) as? ShippingGroupData
    }

    /**
     * A missing flag throws rather than defaulting to false, so callers must always put both
     * Boolean extras.
     */
    private val checkoutWalkFlag: Boolean by lazy {
        requireExtra<Boolean>(EXTRA_CHECKOUT_WALK)
    }

    private val editingOrderFlag: Boolean by lazy {
        requireExtra<Boolean>(EXTRA_EDITING_ORDER)
    }

    // Reads a mandatory intent extra, failing when it is missing or of another type
    @Suppress("DEPRECATION")
    private inline fun <reified T> requireExtra(key: String): T {
        val value = intent.extras?.get(key)
        // Because T is reified, the is-check tests the real runtime type; for example, a Boolean
        // stored under key_checkout_walk is returned as it is.
        if (value is T) return value
        // A missing extras bundle and a missing key both give null here and are reported the same
        // way.
        if (value == null) throw IllegalArgumentException("Key \"$key\" was not found")
        throw IllegalArgumentException("Key \"$key\" was found with a value of a different type: \"$key\" = $value")
    }

    /**
     * Uses the default factory, unlike the screen's main view model below.
     */
    private val gridSlotViewModel: GridSlotViewModel by viewModels()
    /**
     * The factory lambda runs only when no instance exists in the activity's ViewModelStore, so
     * intent extras are read on first creation and the same instance is reused across
     * configuration changes.
     */
    private val viewModel: CarrierBookSlotViewModel by viewModels {
        ViewModelFactory {
            viewModelFactory.create(
                slotConfiguration = slotConfiguration,
                shippingGroupData = shippingGroupData,
                carriersColumnsCount = 3,
                isCheckingOut = checkoutWalkFlag,
                isEditOrder = editingOrderFlag
            )
        }
    }

    /**
     * Any result code other than RESULT_OK is ignored. On success the view model is asked to
     * reload through onRetry.
     */
    private fun onAddressResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val newAddress = result.data?.let {
                    // API 33 added the typed getParcelableExtra; older versions use the untyped
                    // call plus an as? cast, which yields null for a missing or mistyped extra.
                    // The same pattern is used in the result handlers below.
                    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("_address_result", DeliveryAddress::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<Parcelable>("_address_result") as? DeliveryAddress
                    }
                }
                viewModel.onRetry()
            }
        }
    }

    /**
     * Only the custom code below is handled, so RESULT_OK and cancellations from the calendar
     * change nothing.
     */
    private fun onCalendarResult(result: ActivityResult) {
        when (result.resultCode) {
            // Result code returned by the slot calendar screen when a day was picked
            53 -> {
                result.data?.let {
                    val selectedDay = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("selected_day_key", LocalDate::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra("selected_day_key") as? LocalDate
                    }
                    // selectedDay may be null when the extra is missing or not a LocalDate, and is
                    // forwarded as is.
                    gridSlotViewModel.onDateSelected(selectedDay)
                }
            }
        }
    }

    /**
     * Second step of the search-then-add chain: the autocomplete screen returns a suggestion, the
     * add-address screen is opened with its name and id, and that screen's result comes back
     * through addressResultLauncher to onAddressResult. With no data or no result nothing happens.
     */
    private fun onAddressSearchResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val autoCompleteResult = result.data?.let {
                    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("_autocomplete_result", AutoCompleteResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra("_autocomplete_result") as? AutoCompleteResult
                    }
                }
                autoCompleteResult?.let {
                    navigator.navigate(
                        AddAddressParams.Regular(
                            activity = this,
                            name = it.nameValue,
                            id = it.idValue,
                            launcher = addressResultLauncher
                        )
                    )
                }
            }
        }
    }

    private fun onCollectionSearchResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                @Suppress("DEPRECATION")
                val autoCompleteResult = result.data?.getSerializableExtra("_autocomplete_result") as AutoCompleteResult
                // Hands the picked collection search result to the view model, which owns what
                // happens next.
                viewModel.onSearchResultSelected(autoCompleteResult)
            }
        }
    }

    /**
     * Result of the collection locations map; a picked DeliveryLocation is passed to
     * onAddressSelected, and an empty result leaves the state unchanged.
     */
    private fun onLocationResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val selectedLocation = result.data?.let {
                    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("SelectedLocation", DeliveryLocation::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<Parcelable>("SelectedLocation") as? DeliveryLocation
                    }
                }
                selectedLocation?.let { viewModel.onAddressSelected(selectedLocation) }
            }
        }
    }

    /**
     * SearchNearMe and RequestUserLocation both start the same permission and location check,
     * whose outcome arrives later in handleLocationServiceResult. RequestChannelSelection is
     * deliberately a no-op here.
     */
    private fun handleCollectionAddressListEvent(event: CollectionAddressListEvent) {
        when (event) {
            is CollectionAddressListEvent.ShowMap -> {
                navigator.navigate(
                    CNCLocationsMapParams(
                        activity = this,
                        launcher = locationMapLauncher
                    )
                )
            }
            is CollectionAddressListEvent.SearchNearMe -> locationServiceDelegate.checkAndRequestLocation()
            is CollectionAddressListEvent.RequestUserLocation ->
                locationServiceDelegate.checkAndRequestLocation()
            is CollectionAddressListEvent.RequestChannelSelection -> Unit
            is CollectionAddressListEvent.CollectionLookupAddress -> {
                navigator.navigate(
                    AutoCompleteSearchParams(
                        type = AutocompleteRepositoryType.CLICK_AND_COLLECT,
                        activity = this,
                        launcher = collectionSearchLauncher
                    )
                )
            }
            is CollectionAddressListEvent.AddressSelectionError -> {
                // Errors are routed through the view model's notification state so they appear
                // through the same popup path as other notifications.
                val message = resources.getString(com.renmero.mobile.android.feature.slot.R.string.address_selection_error)
                viewModel.emitErrorNotification(message)
            }
        }
    }

    @Suppress("CognitiveComplexMethod")
    private fun handleDeliveryAddressListEvent(event: DeliveryAddressListEvent) {
        // The three flow-typed add-address events open the add-address screen directly, while
        // plain ShowAddAddress goes through autocomplete search first.
        when (event) {
            is DeliveryAddressListEvent.ShowAddAddressMapFlow,
            is DeliveryAddressListEvent.ShowAddAddressInternationalFlow,
            is DeliveryAddressListEvent.ShowAddAddressJapanFlow -> {
                // Maps the event to its FlowType; for example, ShowAddAddressJapanFlow gives
                // FlowType.Japan.
                val flowType = event.toFlowType()
                navigator.navigate(
                    AddAddressParams.WithFlowType(
                        activity = this,
                        flowType = flowType,
                        launcher = addressResultLauncher
                    )
                )
            }
            DeliveryAddressListEvent.ShowAddAddress -> {
                navigator.navigate(
                    AutoCompleteSearchParams(
                        type = AutocompleteRepositoryType.ADDRESSES,
                        activity = this,
                        launcher = addressSearchLauncher
                    )
                )
            }
            DeliveryAddressListEvent.RequestChannelSelection -> Unit
            DeliveryAddressListEvent.AddressSelectionError -> {
                val message = resources.getString(com.renmero.mobile.android.feature.slot.R.string.address_selection_error)
                viewModel.emitErrorNotification(message)
            }
            DeliveryAddressListEvent.AddAddressError -> {
                // getString here reads the same resource table as resources.getString above.
                val message = getString(com.renmero.mobile.android.feature.slot.R.string.add_address_error)
                viewModel.emitErrorNotification(message)
            }
        }
    }

    /**
     * The when is exhaustive, so a new CarrierBookSlotEvent subtype fails to compile until it is
     * handled here.
     */
    private fun handleEvent(event: CarrierBookSlotEvent) = when (event) {
        is CarrierBookSlotEvent.FinishWithBookedSlot -> handleDestination(event.bookedSlot, event.destination)
        is CarrierBookSlotEvent.OpenSlotConfirmationScreen ->
            openSlotConfirmation(event.bookSlotResponse, event.selectedAddress)
        is CarrierBookSlotEvent.NavigateBackToBasket -> navigateBackToBasket(
            showCheckoutError = event.unknownError,
            addressChanged = event.newAddress
        )
        CarrierBookSlotEvent.NavigateToDeliveryPass -> deliveryPassNavigator.openDeliveryPass(this)
    }

    /**
     * The calendar opens for the address and shipping group carried by the event; its result
     * returns through slotCalendarLauncher.
     */
    private fun handleGridSlotEvents(event: GridSlotEvent) {
        when (event) {
            is GridSlotEvent.ShowSlotCalendar -> openSlotCalendar(event.deliveryAddress, event.shippingGroupId)
            is GridSlotEvent.LaunchDeepLink -> launchDeepLink(event)
        }
    }

    /**
     * A usable location updates the view model's coordinates. A service error shows a popup and
     * also reports the error message, while a missing initial location is only reported, with no
     * popup.
     */
    private fun handleLocationServiceResult(event: LocationServiceResultEvent) {
        when (event) {
            is LocationServiceResultEvent.LocationAvailable -> {
                viewModel.onLatLongChanged(LatLong(event.location.latitude, event.location.longitude))
            }
            is LocationServiceResultEvent.LocationServiceError -> {
                val message = getString(com.renmero.mobile.android.feature.slot.R.string.location_service_error)
                viewModel.emitErrorNotification(message)
                viewModel.onLocationServiceError(event.locationServiceErrorMessage)
            }
            is LocationServiceResultEvent.InitialLocationNotAvailable -> {
                viewModel.onLocationServiceError(event.locationServiceErrorMessage)
            }
        }
    }

    private fun launchDeepLink(event: GridSlotEvent.LaunchDeepLink) {
        // Destructures the deep-link arguments into the uri and its analytics sources by component
        // order.
        val (uri, analyticsSources) = event.deepLinkArgs
        uriHandler.launchDeepLink(activity = this, uri = uri, analyticsData = analyticsSources)
    }

    private fun navigateBackToBasket(
        showCheckoutError: Boolean,
        addressChanged: Boolean
    ) {
        // The two flags tell the basket screen whether to show a checkout error and whether the
        // address changed.
        navigator.navigate(
            params = BasketParams(
                activity = this,
                showCheckoutError = showCheckoutError,
                addressChanged = addressChanged
            )
        )
    }

    private fun onLocationServiceResultObserver() {
        // Observing with the activity as LifecycleOwner ties delivery to the activity lifecycle
        // and removes the observer when the activity is destroyed.
        locationServiceDelegate.results.observe(
            this,
            EventObserver { event -> handleLocationServiceResult(event) }
        )
    }

    /**
     * Reports this screen as the delivery type selection page.
     */
    override fun getPageViewEvent() = PageViewEvent(
        pageId = PageId.DELIVERY_TYPE_SELECTION,
    )

    /**
     * Only called for the three flow-typed events, so the else branch covers
     * ShowAddAddressInternationalFlow; any other event passed in would also map to International.
     */
    private fun DeliveryAddressListEvent.toFlowType() =
        when (this) {
            DeliveryAddressListEvent.ShowAddAddressMapFlow -> FlowType.Map
            DeliveryAddressListEvent.ShowAddAddressJapanFlow -> FlowType.Japan
            else -> FlowType.International
        }

    private fun openSlotCalendar(
        deliveryAddress: DeliveryAddress,
        shippingGroupId: String?,
    ) = navigator.navigate(
        params = SlotBookingCalendarParams(
            activity = this,
            selectedAddress = deliveryAddress,
            shippingGroup = shippingGroupId,
            launcher = slotCalendarLauncher
        )
    )

    /**
     * finish removes this screen from the back stack after the checkout summary opens; the
     * checkout walk path does the same, while the home and edit-order paths leave it open.
     */
    private fun navigateToCheckoutSummary(bookedSlot: BookedSlot) {
        navigator.navigate(
            params = CheckoutSummaryParams(
                activity = this,
                bookedSlot = bookedSlot,
                previousStep = CheckoutSummaryParams.PreviousNavigationStep.SLOT_BOOKING
            )
        )
        finish()
    }

    /**
     * The destination's analyticsSourceId becomes the checkout walk's pageViewEventId, linking the
     * two page views.
     */
    private fun navigateToCheckoutWalk(bookedSlot: BookedSlot, sourceId: UUID?) {
        oldShoppingNavigator.navigate(
            params = OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToCheckoutWalk,
                activity = this,
                args = OldCheckoutWalkParams(
                    source = PageViewEvent.Source.SLOT_BOOKING,
                    pageViewEventId = sourceId,
                    bookedSlot = bookedSlot
                )
            )
        )
        finish()
    }

    private fun navigateToEditOrder(bookedSlot: BookedSlot) {
        // The order id comes from the optional shipping group; without one editOrderId is null.
        navigator.navigate(
            params = BasketParams(activity = this, editOrderId = shippingGroupData?.orderId?.toString())
        )
    }

    private fun navigateToHome(bookedSlot: BookedSlot) {
        oldShoppingNavigator.navigate(
            params = OldNavigator.NavigationParams(
                route = OldNavigationRoute.SlotBookingToHome,
                activity = this,
                args = HomeFragmentParams(
                    bookedSlot = bookedSlot
                )
            )
        )
    }

    /**
     * The when is exhaustive over Destination; only CheckoutWalk carries data of its own.
     */
    private fun handleDestination(bookedSlot: BookedSlot, destination: Destination) {
        return when (destination) {
            Destination.CheckoutSummary -> navigateToCheckoutSummary(bookedSlot)
            is Destination.CheckoutWalk -> navigateToCheckoutWalk(bookedSlot, destination.analyticsSourceId)
            Destination.Home -> navigateToHome(bookedSlot)
            Destination.EditOrder -> navigateToEditOrder(bookedSlot)
        }
    }

    private fun openSlotConfirmation(
        bookSlotResponse: BookSlotResponse,
        selectedAddress: DeliveryAddress,
    ) {
        // Passes on the intent-derived flags and shipping group so the confirmation screen knows
        // whether it is in checkout or order editing.
        navigator.navigate(
            SlotConfirmationParams(
                activity = this,
                bookSlotResponse = bookSlotResponse,
                isCheckoutWalk = checkoutWalkFlag,
                isEditingOrder = editingOrderFlag,
                shippingGroup = shippingGroupData,
                selectedAddress = selectedAddress,
            )
        )
    }

    private fun setupNotificationToast() {
        // filterNotNull skips cleared states, and flowWithLifecycle stops collecting below STARTED
        // and resumes on return, so popups are never shown while the activity is in the
        // background.
        lifecycleScope.launch {
            viewModel.notificationState.filterNotNull()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { data ->
                    this@CarrierBookSlotActivity.showNotificationPopup(
                        notificationPopup,
                        data,
                        this@CarrierBookSlotActivity.lifecycle
                    )
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding.root here performs the lazy inflation.
        setContentView(binding.root)
        setupToolbar(
            activity = this,
            titleMessage = getString(com.renmero.mobile.android.feature.slot.R.string.book_slot_title),
            showActionBarBackButton = true
        )
        // Location and notification observers are set up before the Compose content is attached.
        onLocationServiceResultObserver()
        setupNotificationToast()
        // numPerRow may return null, in which case the screen falls back to a single column.
        val gridSize = gridCalculator.numPerRow(DeliveryCard) ?: 1
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes the content whenever the view model emits a new view
                // state.
                val uiModelState by viewModel.viewState().collectAsState()
                gridSlotViewModel.observeEvents(activity = this@CarrierBookSlotActivity, callback = this@CarrierBookSlotActivity::handleGridSlotEvents)
                viewModel.observeEvents(activity = this@CarrierBookSlotActivity, callback = this@CarrierBookSlotActivity::handleEvent)
                // The compose viewModel() call resolves against the activity's ViewModelStore
                // here, so these list view models live as long as the activity's other view models
                // and survive configuration changes.
                val deliveryViewModel = viewModel<DeliveryAddressListViewModel>()
                deliveryViewModel.observeEvents(
                    activity = this@CarrierBookSlotActivity,
                    callback = this@CarrierBookSlotActivity::handleDeliveryAddressListEvent
                )
                val collectionViewModel = viewModel<CollectionAddressListViewModel>()
                collectionViewModel.observeEvents(
                    activity = this@CarrierBookSlotActivity,
                    callback = this@CarrierBookSlotActivity::handleCollectionAddressListEvent
                )

                // The same list view model instances are given to the screen that are observed for
                // events above, so user actions in the lists reach the handlers in this activity.
                SaltTheme {
                    CarrierBookSlotScreen(
                        columnsCount = gridSize,
                        viewState = uiModelState,
                        callbacks = viewModel,
                        collectionAddressListViewModel = collectionViewModel,
                        deliveryAddressListViewModel = deliveryViewModel,
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results so the delegate can finish a checkAndRequestLocation call
        // started by a collection list event.
        locationServiceDelegate.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first and each return from a screen started by this
        // activity.
        viewModel.onScreenResumed()
    }

    companion object {

        /**
         * These keys must match those used by the code that starts this activity; the first, third
         * and fourth are read with requireExtra and must be present.
         */
        private const val EXTRA_SLOT_CONFIGURATION = "extraSlotConfiguration"
        private const val EXTRA_SHIPPING_GROUP_ID = "extraShippingGroup"
        private const val EXTRA_CHECKOUT_WALK = "key_checkout_walk"
        private const val EXTRA_EDITING_ORDER = "key_editing_order"
    }
}
