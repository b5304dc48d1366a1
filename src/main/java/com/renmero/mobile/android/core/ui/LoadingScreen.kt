/*
 * Shows a circular progress indicator centred in a box. The announcing variant also fills all the
 * available space and reads a string resource aloud through the accessibility service once it is
 * shown.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(R.color.l1))
    }
}

@Composable
fun AnnouncingLoadingScreen(modifier: Modifier = Modifier) {
    // The view and the string are read during composition, because the effect's coroutine cannot
    // call composable functions such as stringResource.
    val view = LocalView.current
    val announcement = stringResource(R.string.g0)
    // This runs once when the screen enters composition, not each time this function
    // recomposes.
    LaunchedEffect(Unit) {
        view.announceForAccessibility(announcement)
    }
    // fillMaxSize is appended to the caller's modifier, so the indicator is centred across the
    // whole available area.
    LoadingScreen(modifier = modifier.fillMaxSize())
}
