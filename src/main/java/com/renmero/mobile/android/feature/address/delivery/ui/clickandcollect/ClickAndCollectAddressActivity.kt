/*
 * Lets the user pick a click-and-collect location and then hands it to slot booking. A Compose
 * list is drawn from ClickAndCollectViewModel's view-state LiveData, and its callbacks become
 * location lookups, the map screen or the delivery pass screen. Location results go back into the
 * view model through onMapPositionSelected, onMapMoved, onLocationSelected and
 * onAutoCompleteSelected. The view model's one-shot events then open the autocomplete search or
 * the slot picker. The map returns its choice through resultLauncher, while the search returns
 * through onActivityResult under request code 85; a stored denial flag in PreferenceStore decides
 * between asking for location permission and pointing to app settings.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.clickandcollect

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.Menu
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationServices
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.address.LatLong
import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.toolbar.configureToolbarMenu
import com.renmero.mobile.android.core.common.ui.model.CheckoutWalkParam
import com.renmero.mobile.android.core.common.ui.model.OrderEditParam
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.core.util.epoxy.DeliveryCard
import com.renmero.mobile.android.core.util.epoxy.GridCalculator
import com.renmero.mobile.android.core.util.serviceloader.IsEditOrderUseCase
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.databinding.ActivityClickAndCollectAddressesBinding
import com.renmero.mobile.android.feature.address.delivery.ui.map.CNCLocationsMapActivity
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.mapper.AddressMapper
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams
import com.renmero.mobile.android.lib.slot.slotpicking.navigation.SlotPickerParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
internal class ClickAndCollectAddressActivity : Hilt_ClickAndCollectAddressActivity(), PageViewEventProvider {

    /**
     * Used once in onCreate to build the activity-scoped view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClickAndCollectViewModel>

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var deliveryPassNavigator: DeliveryPassNavigator

    @Inject
    lateinit var shopNavigator: ShoppingNavigator

    @Inject
    lateinit var addressMapper: AddressMapper

    @Inject
    lateinit var isEditOrder: IsEditOrderUseCase

    @Inject
    lateinit var gridCalculator: GridCalculator

    @Inject
    lateinit var cncMapParams: CNCMapParams

    private lateinit var binding: ActivityClickAndCollectAddressesBinding
    private lateinit var viewModel: ClickAndCollectViewModel
    /**
     * Built from the launching intent in onCreate; read in onResume and startSlotPicker, so
     * reading it before onCreate throws because it is lateinit.
     */
    lateinit var checkoutWalkParam: CheckoutWalkParam
    lateinit var orderEditParam: OrderEditParam
    /**
     * Registered in onCreate and launched only by showMap; the map's chosen location comes back
     * through its callback.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var permissionHandler: PermissionHandler

    /**
     * Only isLocationProviderDisabled reads it, to check the GPS and network providers.
     */
    @Inject
    lateinit var locationManager: LocationManager

    /**
     * Only the first entry is checked, because each request here asks for a single permission; an
     * empty array, as after an interrupted request, counts as not granted.
     */
    private fun hasGrantedLocation(grantResults: IntArray) =
        grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

    /**
     * Startup lookup: a known last location centres the view model via onMapPositionSelected. A
     * null location or a failed task shows the error snackbar and still calls onMapReady, so the
     * map can load without a position. The listeners are bound to this activity.
     */
    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener(this) { location ->
                if (location != null) {
                    val latLong = LatLong(location.latitude, location.longitude)
                    viewModel.onMapPositionSelected(latLong)
                } else {
                    showErrorSnackbar()
                    viewModel.onMapReady()
                }
            }
            .addOnFailureListener(this) {
                showErrorSnackbar()
                viewModel.onMapReady()
            }
    }

    /**
     * Near-me lookup: moves the map through onMapMoved. Unlike requestLastLocation, a null
     * location or failure only shows the snackbar and never calls onMapReady.
     */
    @SuppressLint("MissingPermission")
    private fun fetchCurrentLocation() {
        LocationServices.getFusedLocationProviderClient(this).lastLocation
            .addOnSuccessListener(this) { location ->
                location?.let {
                    val currentLatLng = LatLong(it.latitude, it.longitude)
                    viewModel.onMapMoved(currentLatLng)
                } ?: showErrorSnackbar()
            }
            .addOnFailureListener(this) {
                showErrorSnackbar()
            }
    }

    /**
     * The checks run in order, so disabled providers win over everything. For example, with both
     * providers off and permission granted, the settings dialog appears and no lookup runs. With
     * providers on and no permission, the stored denial flag chooses the app-settings dialog;
     * otherwise fine location is requested.
     */
    private fun searchNearMe() {
        when {
            isLocationProviderDisabled() -> showLocationPermissionDialog()
            hasLocationPermission() -> fetchCurrentLocation()
            preferenceStore.isLocationPermissionDenied() -> showLocationDisabledDialog()
            else ->
                permissionHandler.requestPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    REQUEST_LOCATION_CODE,
                ) {
                    // Runs through permissionHandler; onRequestPermissionsResult also calls
                    // fetchCurrentLocation when the grant arrives there.
                    fetchCurrentLocation()
                }
        }
    }

    private fun showErrorSnackbar() {
        SnackbarBuilder(this)
            .setMessage(
                R.string.errors_generic_message,
            )
            .show()
    }

    /**
     * Shown when both location providers are off; its positive button opens the device location
     * settings screen.
     */
    private fun showLocationPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.location_permission_dialog_title))
            .setMessage(getString(R.string.location_permission_dialog_message))
            .setPositiveButton(
                getString(R.string.open_settings_button),
            ) { _, _ -> openLocationSettings() }
            .setNegativeButton(getString(R.string.cancel_button), null)
            .show()
    }

    /**
     * The map is started through resultLauncher, not startActivity, so its selected location
     * reaches the callback registered in onCreate.
     */
    private fun showMap() {
        val intent = Intent(this, CNCLocationsMapActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Shown once the stored denial flag is set; its positive button opens this app's details page
     * in system settings.
     */
    private fun showLocationDisabledDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.location_disabled_dialog_title))
            .setMessage(getString(R.string.location_disabled_dialog_message))
            .setPositiveButton(
                getString(R.string.open_settings_button),
            ) { _, _ -> openAppSettings() }
            .setNegativeButton(getString(R.string.cancel_button), null)
            .show()
    }

    /**
     * The page id depends on whether an order is being edited.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(
        if (isEditOrder()) {
            PageId.EDIT_ORDER_COLLECT_ADDRESS_SELECT
        } else {
            PageId.COLLECT_ADDRESS_SELECT
        },
    )

    /**
     * Handles only the autocomplete search started under code 85. Any other code, a non-OK result,
     * null data or a missing extra is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra(AUTOCOMPLETE_RESULT_EXTRA)) {
                // The hard cast assumes the search activity stores an AutoCompleteResult under
                // this key.
                val result: AutoCompleteResult =
                    data.getSerializableExtra(AUTOCOMPLETE_RESULT_EXTRA) as AutoCompleteResult
                viewModel.onAutoCompleteSelected(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both parameter objects are read from the launching intent before any callback can need
        // them.
        checkoutWalkParam = CheckoutWalkParam(intent)
        orderEditParam = OrderEditParam(intent)

        // AndroidX requires result launchers to be registered before the activity is started,
        // which is why this happens in onCreate.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val selectedLocation =
                        result.data?.let {
                            // From Android 13, the typed overload is used; older versions use the
                            // untyped call with a safe cast, so an extra of another type becomes
                            // null and is ignored.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                it.getParcelableExtra("SelectedLocation", DeliveryLocation::class.java)
                            } else {
                                it.getParcelableExtra<Parcelable>("SelectedLocation") as? DeliveryLocation
                            }
                        }
                    selectedLocation?.let { viewModel.onLocationSelected(it) }
                }
            }

        // The view model is scoped to this activity, and every callback relies on this assignment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ClickAndCollectViewModel::class.java)
        binding = ActivityClickAndCollectAddressesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titleText = getString(R.string.collect_from_title)
        setupToolbar(this, titleText, true)

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // Falls back to one card per row when the calculator gives no count for
                // DeliveryCard.
                val numPerRow = gridCalculator.numPerRow(DeliveryCard) ?: 1
                val state = viewModel.getViewStateData().observeAsState()

                // Argument order: near-me search, map, delivery pass, a callback left empty, the
                // observed state, the view model and the column count.
                ClickAndCollectAddressList(
                    this@ClickAndCollectAddressActivity::searchNearMe,
                    this@ClickAndCollectAddressActivity::showMap,
                    { deliveryPassNavigator.openDeliveryPass(this@ClickAndCollectAddressActivity) },
                    { _ -> },
                    state,
                    viewModel,
                    numPerRow,
                )
            }
        }

        // Null states are skipped. Events are taken through getContentIfNotHandled, so each search
        // or selection event starts its screen at most once even when the state is delivered
        // again.
        viewModel.getViewStateData().observe(this) { state ->
            state ?: return@observe

            state.openSearchEvent?.getContentIfNotHandled()?.let {
                AutocompleteSearchActivity.startForResult(
                    this,
                    AutocompleteRepositoryType.CLICK_AND_COLLECT,
                    AUTOCOMPLETE_REQUEST_CODE,
                )
            }
            // Read from the intent on each emission and may be null; it is only used when a
            // location has been selected.
            val shippingGroup =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(EXTRA_SHIPPING_GROUP, ShippingGroupData::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>(EXTRA_SHIPPING_GROUP) as? ShippingGroupData
                }
            state.selectedLocationEvent?.getContentIfNotHandled()?.let { deliveryLocation ->
                startSlotPicker(deliveryLocation, shippingGroup)
            }
        }

        // With fine or coarse permission granted, the last known location seeds the map. Without
        // it, the view model is told the map is ready with no position, and no permission prompt
        // appears at startup.
        if (hasLocationPermission()) {
            requestLastLocation()
        } else {
            viewModel.onMapReady()
        }
        // The booked-slot text from LiveData is fed back into the view model to be shown.
        viewModel.getBookedSlotInfoData().observe(this) { textFromBackend ->
            viewModel.showBookedSlotInfo(textFromBackend)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.configureToolbarMenu(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the location request code is handled; other codes fall through after the super
        // call.
        when (requestCode) {
            REQUEST_LOCATION_CODE -> {
                if (hasGrantedLocation(grantResults)) {
                    fetchCurrentLocation()
                } else if (shouldShowLocationRationale()) {
                    preferenceStore.setLocationPermissionDenied(true)
                }
            }
        }
    }

    /**
     * Runs on every resume, not only the first, passing whether this is the checkout walk.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed(checkoutWalkParam.isCheckoutWalk)
    }

    /**
     * Either fine or coarse permission counts, so coarse alone lets both location lookups run.
     */
    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest
                    .permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

    private fun shouldShowLocationRationale() =
        !ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )

    /**
     * True only when both GPS and network providers are off; one enabled provider is enough.
     */
    private fun isLocationProviderDisabled() =
        !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    private fun openAppSettings() {
        // The package-scheme URI makes the settings screen open on this app's own details page.
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
            startActivity(this)
        }
    }

    private fun openLocationSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * The location's address is mapped as customer collection. The slot picker is opened with the
     * optional shipping group, both intent parameters and an edit-aware page id.
     */
    private fun startSlotPicker(deliveryLocation: DeliveryLocation, shippingGroup: ShippingGroupData?) {
        val address = addressMapper(deliveryLocation.deliveryLocationAddress, DeliveryMethod.CUSTOMER_COLLECTION)
        val pageId = if (isEditOrder()) {
            PageId.EDIT_ORDER_COLLECT_SLOTBOOKING
        } else {
            PageId.COLLECT_SLOTBOOKING
        }
        shopNavigator(
            SlotPickerParams(
                this,
                DeliveryMethod.CUSTOMER_COLLECTION,
                address,
                shippingGroup,
                checkoutWalkParam,
                orderEditParam,
                pageId,
            ),
        )
    }

    /**
     * The two request codes differ so permission results and the search result can be told apart;
     * the map result key is a literal in onCreate and is not among these constants.
     */
    private companion object {

        private const val REQUEST_LOCATION_CODE = 1
        private const val AUTOCOMPLETE_REQUEST_CODE = 85
        private const val AUTOCOMPLETE_RESULT_EXTRA = "_autocomplete_result"
        private const val EXTRA_SHIPPING_GROUP = "extraShippingGroup"
    }
}
