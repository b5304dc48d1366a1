/*
 * Reports the point a map camera settles on after it moves. A LaunchedEffect keyed on isMoving
 * restarts each time movement starts or stops. On start it stores the camera position as the
 * baseline. On stop it passes the camera target to onNewPosition and makes that position the new
 * baseline.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.map.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

@Composable
fun TrackMapInteraction(
    cameraPositionState: CameraPositionState,
    onNewPosition: (LatLng) -> Unit,
) {
    // Seeded from the camera position at first composition and kept across recompositions.
    var initialCameraPosition by remember { mutableStateOf(cameraPositionState.position) }

    val onInitialCameraPosition: (CameraPosition) -> Unit = remember {
        { position -> initialCameraPosition = position }
    }

    // Keyed on onNewPosition so that a new callback from the caller replaces the remembered lambda
    // instead of the stale one being called.
    val onCameraMoved: (CameraPosition) -> Unit = remember(onNewPosition) {
        { newCameraPosition ->
            onNewPosition(newCameraPosition.target)
            initialCameraPosition = newCameraPosition
        }
    }

    // While the camera moves, keep its starting position; once it stops, report the new target.
    LaunchedEffect(key1 = cameraPositionState.isMoving) {
        // If the camera is idle at first composition, the else branch reports its current target
        // right away.
        when {
            cameraPositionState.isMoving -> onInitialCameraPosition(cameraPositionState.position)
            else -> onCameraMoved(cameraPositionState.position)
        }
    }
}
