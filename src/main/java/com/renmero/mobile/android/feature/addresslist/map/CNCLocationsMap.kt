/*
 * Shows a Google Map inside a scrolling parent, with clustered address items, a marker whose info
 * window holds a card for the selected address, and a second marker for a position update.
 * MapAddressScreen gets the view model, collects its view state and passes both to MapSlotContent,
 * with the view model acting as MapAddressCallbacks. Cluster clicks, map clicks and the first
 * camera setup all report selection through callbacks.onAddressSelected. Touch handling turns
 * parent scrolling off on touch down and back on when the camera moves. A position of (0.0, 0.0)
 * means the location marker is hidden.
 */
package com.renmero.mobile.android.feature.addresslist.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberMarkerState
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.feature.addresslist.collection.AddressLocationUpdateItemState
import com.renmero.mobile.android.feature.carriers.ui.layouts.map.components.TrackMapInteraction
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.address.domain.model.MapPositionUpdate
import com.renmero.mobile.android.lib.config.model.Config

/**
 * Builds the fixed-height map box. The selection comes from mapAddressViewState, and the camera
 * comes from rememberCameraPosition. Three effects at the end reopen the info window and apply
 * location updates once the map reports it has loaded.
 */
@SuppressLint("PotentialBehaviorOverride")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MapSlotContent(
    onAddressItemClick: (DeliveryLocation) -> Unit,
    mapAddressViewState: MapAddressViewState,
    callbacks: MapAddressCallbacks,
    parentScrollController: (Boolean) -> Unit,
    config: Config,
    onMapLoaded: () -> Unit,
    address: DeliveryAddress?,
    update: MapPositionUpdate?,
    addressLocationUpdateItemState: AddressLocationUpdateItemState,
    addressLocationUpdateHandled: () -> Unit,
) {
    val selectedSnippet = mapAddressViewState.selectedAddress
    // Local copy of the selection, updated only after the map has loaded. It is used as an effect
    // key so that showInfoWindow runs again after loading.
    val selectedSnippetState = remember { mutableStateOf(selectedSnippet) }
    // Set to true once by markMapLoaded and read by the effects below. It is never reset to false
    // here.
    val mapIsLoaded = remember { mutableStateOf(false) }

    val selectedAddress = selectedSnippet?.deliveryLocation?.deliveryLocationAddress

    // rememberMarkerState uses this position only when first created. Later selection changes are
    // applied by the assignment inside the map content.
    val addressMarkerState =
        rememberMarkerState(
            position =
                LatLng(
                    selectedAddress?.latitude ?: 0.0,
                    selectedAddress?.longitude ?: 0.0,
                ),
        )
    // Starts at the update's position, or at (0.0, 0.0) when there is no update, which keeps the
    // location marker hidden.
    val locationMarkerState =
        rememberMarkerState(position = LatLng(update?.position?.lat ?: 0.0, update?.position?.lng ?: 0.0))

    val cameraPositionState =
        rememberCameraPosition(
            address = address,
            callbacks = callbacks,
            config = config,
            addressLocationUpdateItemState = addressLocationUpdateItemState,
            update = update,
        )
    // When camera movement is tracked, the lambda passes true to parentScrollController so the
    // parent can scroll again; the LatLng it receives is ignored.
    TrackMapInteraction(cameraPositionState) { latLng -> onCameraMoveStarted(parentScrollController, latLng) }

    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(com.renmero.mobile.android.feature.slot.R.dimen.b))
            .height(height = MapHeight)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The touch filter reports every gesture start to handleMapTouch, which disables parent
        // scrolling on touch down.
        GoogleMap(
            modifier =
                Modifier
                    .fillMaxSize()
                    .pointerInteropFilter { ev -> handleMapTouch(parentScrollController, ev) },
            cameraPositionState = cameraPositionState,
            onMapClick = { latLng -> onMapClick(callbacks, locationMarkerState, latLng) },
            onMapLoaded = { markMapLoaded(mapIsLoaded, onMapLoaded) },
        ) {
            // A tap on a cluster or on an item's info window reports null, and a tap on an item
            // reports its addressName. Each of these clicks also moves the location marker back to
            // (0.0, 0.0).
            AddressClusters(
                items = mapAddressViewState.addressItems,
                onClusterItemClick = { address ->
                    callbacks.onAddressSelected(address)
                    resetMarker(locationMarkerState)
                },
            )
            // Reassigned on every recomposition of the map content so the marker follows
            // selectedAddress. It falls back to (0.0, 0.0) when nothing is selected.
            addressMarkerState.position = LatLng(
                selectedAddress?.latitude ?: 0.0,
                selectedAddress?.longitude ?: 0.0
            )

            // The bitmap icon is rebuilt from resources each time this content recomposes.
            val icon = createMarkerIcon(LocalContext.current)

            MarkerInfoWindow(
                state = addressMarkerState,
                icon = icon,
                onInfoWindowClick = {
                    selectedSnippet?.deliveryLocation?.let(onAddressItemClick)
                    mapIsLoaded.value
                },
            ) { marker ->
                val testModifier =
                    Modifier
                        .padding(dimensionResource(com.renmero.mobile.android.feature.slot.R.dimen.b))
                        .align(Alignment.Center)
                // When nothing is selected, the card shows AddressSnippet.EMPTY, so composing it
                // never needs a null check.
                SelectedAddressCard(
                    selected = selectedSnippet ?: AddressSnippet.EMPTY,
                    onLocationSelected = onAddressItemClick,
                    modifier = testModifier,
                )
            }

            // The marker is drawn only when both coordinates are non-zero. This also hides it
            // after resetMarker sets (0.0, 0.0).
            if (locationMarkerState.position.latitude != 0.0 &&
                locationMarkerState.position.longitude != 0.0) {
                Marker(
                    state = locationMarkerState,
                    icon = createMarkerIcon(LocalContext.current)
                )
            }

        }
    }

    // The selected snippet is only propagated once the map is loaded,
    // so that the info window is opened again after loading
    LaunchedEffect(selectedSnippet, mapIsLoaded.value) {
        if (mapIsLoaded.value) {
            selectedSnippetState.value = selectedSnippet
        }
    }
    // Runs once the load flag flips and again for each selection copied after load. It opens the
    // window only when the view state asks for it.
    LaunchedEffect(selectedSnippetState.value, mapIsLoaded.value) {
        if (mapAddressViewState.shouldShowInfoWindow) addressMarkerState.showInfoWindow()
    }

    // Keyed only on the item state. When it becomes LOADED with a non-null update, the marker
    // moves to the update's position and the caller is told the update was handled. A new update
    // that arrives while the state stays LOADED does not rerun this effect.
    LaunchedEffect(addressLocationUpdateItemState) {
        if (addressLocationUpdateItemState == AddressLocationUpdateItemState.LOADED && update != null) {
            locationMarkerState.position = LatLng(update.position.lat, update.position.lng)
            addressLocationUpdateHandled()
        }
    }
}

/**
 * The flag is set before the callback runs, so anything the callback triggers already sees the map
 * as loaded.
 */
private fun markMapLoaded(
    mapIsLoaded: MutableState<Boolean>,
    callback: () -> Unit,
) {
    mapIsLoaded.value = true
    callback()
}

@Composable
fun AddressClusters(
    items: Set<AddressItem>,
    onClusterItemClick: (String?) -> Unit,
) {
    // Clusters show their item count in a primary-colored circle, and a single unclustered item
    // always shows "1".
    Clustering(
        items = items,
        onClusterClick = { onClusterClick(onClusterItemClick, it) },
        onClusterItemClick = { onClusterItemSelected(onClusterItemClick, it) },
        onClusterItemInfoWindowClick = { onClusterItemTap(onClusterItemClick, it) },
        clusterContent = { cluster ->
            CircleLabel(
                color = MaterialTheme.colors.primary,
                text = cluster.size.toString(),
            )
        },
        clusterItemContent = {
            CircleLabel(
                color = MaterialTheme.colors.primary,
                text = "1",
            )
        },
    )
}

/**
 * Clears the selection. Returning false tells the clustering library the click was not consumed,
 * so its default cluster behavior still runs.
 */
private fun onClusterClick(
    onClusterItemClick: (String?) -> Unit,
    it: Cluster<AddressItem>,
) = run {
    onClusterItemClick(null)
    false
}

/**
 * Uses the item's addressName as the selected id. Returning false lets the default marker
 * behavior, such as opening its info window, continue.
 */
private fun onClusterItemSelected(
    onClusterItemClick: (String?) -> Unit,
    it: AddressItem,
): Boolean {
    onClusterItemClick(it.addressName)
    return false
}

private fun onClusterItemTap(
    onClusterItemClick: (String?) -> Unit,
    it: AddressItem,
) {
    onClusterItemClick(null)
}

/**
 * The initializer runs only when no saved camera state exists; a restored state comes from
 * CameraPositionState.Saver. On first creation with a non-null address, it also calls
 * onAddressSelected with the address id as a side effect.
 */
@Composable
private fun rememberCameraPosition(
    address: DeliveryAddress?,
    callbacks: MapAddressCallbacks,
    config: Config,
    addressLocationUpdateItemState: AddressLocationUpdateItemState,
    update: MapPositionUpdate?,
): CameraPositionState =
    rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            val cameraPosition =
                address?.let {
                    val addressSnippet = it.latLng
                    callbacks.onAddressSelected(it.id)
                    val latLng = LatLng(addressSnippet?.latitude ?: 0.0, addressSnippet?.longitude ?: 0.0)
                    // Zoom comes from config.mapZoomLevel, or 20 when that is null. For example,
                    // an address with a null latLng gives (0.0, 0.0) at zoom 20.
                    CameraPosition.fromLatLngZoom(latLng, config.mapZoomLevel?.toFloat() ?: 20f)
                }
                    ?: run {
                        // With no address, the camera uses the configured default location; if
                        // that is null too, it uses (0.0, 0.0).
                        val latLng = LatLng(
                            config.mapSettings.defaultLocation?.lat ?: 0.0,
                            config.mapSettings.defaultLocation?.lng ?: 0.0,
                        )
                        CameraPosition.fromLatLngZoom(latLng, config.mapZoomLevel?.toFloat() ?: 20f)
                    }
            position = cameraPosition
        }
    }.apply {
        // Runs on every recomposition, not just once. While the state is LOADED and an update
        // exists, the camera is set back to the update's position each time, at the update's zoom
        // or 20.
        if (update != null && addressLocationUpdateItemState == AddressLocationUpdateItemState.LOADED) {
            val latLong = LatLng(update.position.lat, update.position.lng)
            position = CameraPosition.fromLatLngZoom(latLong, update.zoom?.toFloat() ?: 20f)
        }
    }

/**
 * A tap on empty map clears the selection and hides the location marker.
 */
private fun onMapClick(
    callbacks: MapAddressCallbacks,
    locationMarkerState: MarkerState,
    latLng: LatLng,
) {
    callbacks.onAddressSelected(null)
    resetMarker(locationMarkerState)
}

private fun resetMarker(markerState: MarkerState) {
    markerState.position = LatLng(0.0, 0.0)
}

private fun onCameraMoveStarted(
    parentScrollController: (Boolean) -> Unit,
    latLng: LatLng,
) {
    parentScrollController(true)
}

/**
 * Touch down disables parent scrolling and returns false. Every other action returns true.
 */
private fun handleMapTouch(
    parentScrollController: (Boolean) -> Unit,
    ev: MotionEvent,
) = when (ev.action) {
    MotionEvent.ACTION_DOWN -> {
        parentScrollController(false)
        false
    }

    else -> {
        true
    }
}

@Composable
fun CircleLabel(
    color: Color,
    text: String,
    modifier: Modifier = Modifier,
) {
    // The circle has white content and a 1 dp white border, with no elevation.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color,
        contentColor = Color.White,
        border = BorderStroke(1.dp, Color.White),
        elevation = 0.dp,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = text,
                style = SaltTheme.typography.textStyle5,
            )
        }
    }
}

@Composable
internal fun SelectedAddressCard(
    selected: AddressSnippet,
    onLocationSelected: (DeliveryLocation) -> Unit = ::noOpLocation,
    modifier: Modifier? = null,
) {
    // A null title becomes an empty string, and a null modifier becomes the plain Modifier.
    NavigationCardScreen(
        cardContent =
            CardContent(
                title = CardTitle(selected.title ?: ""),
                label = CardLabel(selected.locationDescription),
            ),
        modifier = modifier ?: Modifier,
        onClick = { onSnippetClick(selected, onLocationSelected) },
    )
}

/**
 * Default click handler for the card, so callers can leave the click out.
 */
private fun noOpLocation(location: DeliveryLocation) {}

/**
 * Forwards the click only when the snippet has a delivery location; otherwise nothing is called.
 */
private fun onSnippetClick(
    selectedSnippet: AddressSnippet,
    onLocationSelected: (DeliveryLocation) -> Unit,
) = selectedSnippet.deliveryLocation?.let(onLocationSelected)

@Composable
fun MapAddressScreen(
    onAddressItemClick: (DeliveryLocation) -> Unit,
    addressLocationUpdateItemState: AddressLocationUpdateItemState,
    parentScrollController: (Boolean) -> Unit,
    onMapLoaded: () -> Unit,
    addressLocationUpdateHandled: () -> Unit,
    address: DeliveryAddress?,
    update: MapPositionUpdate?,
) {
    // The view model is scoped to the current ViewModelStoreOwner. collectAsStateWithLifecycle
    // collects its view state only while the lifecycle is at least STARTED.
    val mapAddressViewModel = viewModel<MapAddressViewModel>()
    val stateFlow = mapAddressViewModel.viewState.collectAsStateWithLifecycle()
    val config = mapAddressViewModel.config
    val mapAddressViewState = stateFlow.value
    MapSlotContent(
        mapAddressViewState = mapAddressViewState,
        callbacks = mapAddressViewModel,
        config = config,
        onAddressItemClick = onAddressItemClick,
        parentScrollController = parentScrollController,
        onMapLoaded = onMapLoaded,
        address = address,
        update = update,
        addressLocationUpdateItemState = addressLocationUpdateItemState,
        addressLocationUpdateHandled = addressLocationUpdateHandled,
    )
}

/**
 * Fixed height of the map box, applied after the horizontal padding.
 */
private val MapHeight = 450.dp

fun createMarkerIcon(context: Context): BitmapDescriptor {
    // Throws IllegalStateException when the drawable resource cannot be loaded.
    val drawable: Drawable =
        ContextCompat.getDrawable(
            context,
            com.renmero.mobile.android.feature.slot.R.drawable.p,
        ) ?: throw IllegalStateException("Invalid map marker resource!")
    // The bitmap takes the drawable's intrinsic size, and the drawable is then stretched to fill
    // the whole canvas.
    val bitmap =
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    // SRC_ATOP paints the color only where the drawable already has pixels, so its shape and
    // transparency are kept while its color is replaced.
    drawable.colorFilter =
        PorterDuffColorFilter(
            ContextCompat.getColor(context, com.renmero.mobile.android.feature.slot.R.color.h),
            PorterDuff.Mode.SRC_ATOP,
        )
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
