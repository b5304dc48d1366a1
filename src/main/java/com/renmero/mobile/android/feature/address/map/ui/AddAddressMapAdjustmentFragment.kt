/*
 * Shows a map on which the user checks and adjusts the location of an address passed in as a
 * navigation argument, then reacts to the view model's verdict on whether that address is
 * deliverable. On attach, the fragment hands the argument to a view model scoped to the activity
 * and renders that view model's state with Compose. It forwards map clicks, my-location button
 * presses, confirm presses and clicks on the host activity's button to the view model. One-off
 * events from the view model become either navigation to the confirmation screen or a snackbar.
 * The composables take all data and callbacks as parameters and draw either a loading screen or
 * the address text, a hint, a map with a marker and a confirm button.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.util.PermissionHandler
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress

@AndroidEntryPoint(Fragment::class)
internal class AddAddressMapAdjustmentFragment : Hilt_AddAddressMapAdjustmentFragment() {
    /**
     * Scoped to the activity, so this instance outlives the fragment and is shared with other
     * fragments hosted by the same activity.
     */
    private val viewModel: AddAddressMapAdjustmentViewModel by activityViewModels()
    private val args: AddAddressMapAdjustmentFragmentArgs by navArgs()

    @Inject
    lateinit var permissionHandler: PermissionHandler

    /**
     * Maps each event type to one UI reaction. A deliverable address navigates forward, carrying
     * the address from the event and not the original argument. The other two cases show snackbars
     * with different messages.
     */
    private fun handleEvent(event: MapAdjustmentEvent) = when (event) {
        is MapAdjustmentEvent.AddressIsDeliverable -> findNavController().navigate(
            AddAddressMapAdjustmentFragmentDirections.toConfirmationAction(event.address)
        )
        is MapAdjustmentEvent.AddressIsNotDeliverable -> SnackbarBuilder(requireActivity())
            .setMessage(R.string.c)
            .show()
        is MapAdjustmentEvent.DeliverabilityRequestError -> SnackbarBuilder(requireActivity())
            .setMessage(R.string.X)
            .show()
    }

    /**
     * No XML layout is used. collectAsState recomposes the screen on each new state. The
     * my-location callback returns false, which tells the Google Maps button listener to continue
     * its default behaviour of moving the camera to the user's location.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setContent {
            val state by viewModel.state.collectAsState()
            MapAdjustmentScreen(
                state = state,
                onMapClick = { viewModel.onLocationSelected(it) },
                onLocationBtnClick = {
                    viewModel.onCameraMoveStarted()
                    false
                },
                onConfirmClick = { viewModel.onConfirmClicked() }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before the view exists, so the view model already has the address when the screen
        // first composes and when events start being collected.
        viewModel.setAddress(args.address)
    }

    /**
     * The as? cast makes this do nothing when the fragment is hosted by any other activity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as? AddAddressMapActivity)?.setToolbarTitle(getString(R.string.f))
    }

    /**
     * Registered here and cleared in onStop, so clicks on the host button reach the view model
     * only while this fragment is started, and the activity does not keep a lambda that captures
     * this fragment afterwards.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener { viewModel.onActivityButtonClicked(it) }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle: collection pauses below STARTED and ends when the view is
        // destroyed, so navigation and snackbars never run without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::handleEvent)
        }

        // Only the already-granted case is wired to the view model here. Whether the map's
        // my-location layer is enabled comes from state.isMyLocationEnabled.
        permissionHandler.requestPermission(
            activity = requireActivity(),
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            requestCode = 86843,
            onAlreadyGranted = { viewModel.onLocationPermissionGranted() }
        )
    }

    companion object
}

@Composable
fun MapAdjustmentScreen(
    state: MapAdjustmentScreenState,
    onMapClick: (LatLng) -> Unit,
    onLocationBtnClick: () -> Boolean,
    onConfirmClick: () -> Unit,
) {
    SaltTheme {
        // Chooses the layout purely from the state type: a loading indicator, or the content built
        // from the address and the location flag.
        when (state) {
            is MapAdjustmentScreenState.Loading -> {
                AnnouncingLoadingScreen()
            }
            is MapAdjustmentScreenState.Content -> {
                AddressAdjustmentScreenContent(
                    address = state.address,
                    isMyLocationEnabled = state.isMyLocationEnabled,
                    onMapClick = onMapClick,
                    onLocationBtnClick = onLocationBtnClick,
                    onConfirmClick = onConfirmClick,
                )
            }
        }
    }
}

@Composable
fun AddressAdjustmentScreenContent(
    address: GeocodedAddress,
    isMyLocationEnabled: Boolean,
    onMapClick: (LatLng) -> Unit,
    onLocationBtnClick: () -> Boolean,
    onConfirmClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The initializer runs only when the state is first created, so the camera starts centred
        // on trackPoint at zoom 17. A later address in state moves the marker but not the camera.
        val cameraPositionState = rememberCameraPositionState {
            this.position = CameraPosition.fromLatLngZoom(LatLng(address.trackPoint.latitude, address.trackPoint.longitude), 17f)
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingE0),
            text = address.addressText,
            style = SaltTheme.typography.textStyle5,
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingS0),
            text = stringResource(id = com.renmero.mobile.android.core.R.string.map_adjustment_hint),
            style = SaltTheme.typography.textStyle4,
        )
        // weight(1f) gives the map all the vertical space left in the Column between the two texts
        // and the confirm button.
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingS0)
                .weight(1f),
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = isMyLocationEnabled,
            ),
            onMapClick = onMapClick,
            onMyLocationButtonClick = onLocationBtnClick,
        ) {
            // A new MarkerState is built from the current address on each recomposition, so the
            // marker always sits on the address in state.
            Marker(
                state = MarkerState(LatLng(address.trackPoint.latitude, address.trackPoint.longitude)),
                icon = MapUtils.bitmapDescriptorFromVector(LocalContext.current),
            )
        }
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SaltTheme.spacing.spacingS0),
            text = stringResource(id = com.renmero.mobile.android.core.R.string.map_adjustment_confirm),
            type = SaltButtonType.Primary,
            onClick = onConfirmClick,
        )
    }
}
