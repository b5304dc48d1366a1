package com.renmero.mobile.android.feature.address.map.ui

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

/**
 * Shows a loading screen until an address is available, then the map for adjusting it.
 */
@Composable
fun MapAdjustmentScreen(
    state: MapAdjustmentScreenState,
    onMapClick: (LatLng) -> Unit,
    onLocationBtnClick: () -> Boolean,
    onConfirmClick: () -> Unit,
) {
    SaltTheme {
        when (state) {
            is MapAdjustmentScreenState.Loading -> {
                // No map is composed while loading, so the camera state is first created from the
                // address of the first Content state.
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

/**
 * onLocationBtnClick returns whether the click is consumed. Returning true stops the map's default
 * move to the device location. isMyLocationEnabled should only be true once location permission is
 * granted.
 */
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
            .padding(horizontal = SaltTheme.spacing.spacingS0)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val cameraPositionState = rememberCameraPositionState {
            // This initializer runs only on first composition, so the camera opens on the first
            // address at street-level zoom 17 and later address changes do not move it.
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
            // MarkerState is rebuilt on every recomposition, so the pin follows the latest track
            // point even though the camera stays where it is.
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
