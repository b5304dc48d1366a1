/*
 * Holds sample renderings of TitleWithLoader for two states. Each one is built from fixed
 * placeholder values and a no-op close callback, so the title can be drawn on its own without real
 * form data.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui.compose

import androidx.compose.runtime.Composable

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyState

// Sample content of the title with loader for each displayed state.
private val waitingForIntegrateTitleWithLoaderPreview: @Composable () -> Unit = {
    TitleWithLoader(
        state = PharmacyState.WaitingForIntegrate(
            reference = RetailerProductReference("1"),
            content = "Pharmacy form for: [item1 name]",
            url = "",
            baseUrl = ""
        ),
        onCloseClick = {}
    )
}

/**
 * Uses the same WebViewUnavailable values as the bottom view sample, so the title and the bottom
 * area can be compared for one failure.
 */
private val webViewUnavailableTitleWithLoaderPreview: @Composable () -> Unit = {
    TitleWithLoader(
        state = PharmacyState.WebViewUnavailable(
            reference = RetailerProductReference("1"),
            content = "Something went wrong",
            errorMessage = "A form for [item1 name] failed to load."
        ),
        onCloseClick = {}
    )
}
