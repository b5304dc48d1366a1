package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Nothing here references the object. Both callbacks are empty, so a tap or a load does nothing.
 */
@Suppress("unused")
public object ComposableSingletonsBannerX {

    /** Full-width banner with no-op callbacks. */
    public val composableContent: @Composable () -> Unit = {
        BannerX(
            modifier = Modifier.fillMaxWidth(),
            responsiveBanner = previewBanner(),
            onClick = {},
            onLoad = {}
        )
    }
}
