package com.renmero.mobile.android.feature.carriers.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen

/**
 * Loading content shown inside an animated visibility scope.
 */
internal object CarrierBookLoadingContent {
    /** Shows [AnnouncingLoadingScreen] with its default modifier. */
    @Composable
    fun AnimatedVisibilityScope.renderLoading() {
        // No arguments are passed, so every default of AnnouncingLoadingScreen applies.
        AnnouncingLoadingScreen()
    }
}
