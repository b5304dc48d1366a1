/*
 * Builds the address confirmation screen as one scrolling list. It shows a fixed map preview
 * centred on the geocoded coordinates with a marker, then a title and the formatted address. A
 * notice appears when the address details are missing, followed by a form built from the caller's
 * field states and an edit button. AddAddressConfirmationScreen only sets padding and hands item
 * creation to the private LazyListScope extension. User actions leave only through the callbacks,
 * and the only state held here is the saved camera position.
 */
package com.renmero.mobile.android.feature.address.map.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.MapUiSettings
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.submittableForm
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress

/**
 * Field values and submission belong to the caller through onValueChange and onSubmit, and the
 * address block is redrawn from address on each recomposition.
 */
@Composable
fun AddAddressConfirmationScreen(
    address: GeocodedAddress,
    fields: List<FieldState>,
    submitBtnText: String,
    onSubmit: (Map<String, String>) -> Unit,
    onValueChange: (String, String) -> Unit,
    onEditBtnClick: () -> Unit,
) {

    // Only horizontal padding is applied and vertical is set to zero, so each item's own top
    // padding decides the spacing.
    LazyColumn(
        modifier = Modifier.padding(
            horizontal = SaltTheme.spacing.spacingS0,
            vertical = 0.dp
        ),
    ) {
        addAddressConfirmationContent(
            address = address,
            fields = fields,
            submitBtnText = submitBtnText,
            onValueChange = onValueChange,
            onSubmit = onSubmit,
            onEditBtnClick = onEditBtnClick,
        )
    }
}

/**
 * Items are emitted in a fixed order: map and address block, optional missing-details notice, form
 * items, then the edit button. Moving these calls moves them on screen.
 */
private fun LazyListScope.addAddressConfirmationContent(
    address: GeocodedAddress,
    fields: List<FieldState>,
    submitBtnText: String,
    onValueChange: (String, String) -> Unit,
    onSubmit: (Map<String, String>) -> Unit,
    onEditBtnClick: () -> Unit,
) {
    // Map, title and address share one item, so they scroll and are recycled together.
    item {
        // CameraPositionState.Saver keeps the camera across recreation. Because the initializer
        // runs only on first composition and has no keys, a later change of address does not move
        // the camera.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState().apply {
                // The camera starts at zoom 17 on the address coordinates.
                this.position = CameraPosition.fromLatLngZoom(
                    LatLng(address.coordinates.latitude, address.coordinates.longitude), 17F
                )
            }
        }

        // All gestures and map controls are turned off, so the 140dp map acts as a fixed preview
        // and the user cannot pan away from the marker.
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingS0)
                .height(140.dp),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(
                zoomControlsEnabled = false,
                scrollGesturesEnabled = false,
                mapToolbarEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                tiltGesturesEnabled = false,
                zoomGesturesEnabled = false,
            ),
        ) {
            // The marker uses the same coordinates as the initial camera target, so it starts
            // centred.
            Marker(
                state = MarkerState(position = LatLng(address.coordinates.latitude, address.coordinates.longitude)),
                icon = MapUtils
                    .createMarkerIcon(LocalContext.current)
            )
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingT0),
            text = stringResource(id = R.string.address_map_confirmation_title),
            style = SaltTheme.typography.textStyle4,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.spacingQ0),
            text = address.formattedAddress,
            style = SaltTheme.typography.textStyle5,
        )
    }

    // A null details text and an empty one both count as missing and show the notice.
    if (address.details.text.isNullOrEmpty()) {
        item {
            Text(text = stringResource(id = R.string.address_map_details_missing))
        }
    }

    // submittableForm adds the form items. submitBtnText labels its submit button, and onSubmit
    // receives the values as a map of string keys to string values.
    submittableForm(
        fieldsStates = fields,
        onValueChange = onValueChange,
        onSubmit = onSubmit,
        submitButtonText = submitBtnText,
    )

    item {
        // The edit button follows the form items with 12dp of top spacing, and clicking it only
        // calls onEditBtnClick.
        SaltButton(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            text = stringResource(id = R.string.address_map_edit_address),
            type = SaltButtonType.Secondary,
            onClick = onEditBtnClick,
        )
    }
}
