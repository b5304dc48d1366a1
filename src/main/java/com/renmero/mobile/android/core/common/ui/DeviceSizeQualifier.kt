package com.renmero.mobile.android.core.common.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The size class of the device the composition runs on, by its smallest screen width: under 360dp
 * is small, from 600dp up a tablet.
 */
enum class DeviceSizeQualifier(val minSmallestWidthDp: Int) {
    SMALL(0),
    NORMAL(360),
    TABLET(600),
    ;

    companion object {

        private val current: DeviceSizeQualifier
            @Composable
            @ReadOnlyComposable
            get() = of(LocalConfiguration.current.smallestScreenWidthDp)

        val isTablet: Boolean
            @Composable
            @ReadOnlyComposable
            get() = current == TABLET

        val isLandscape: Boolean
            @Composable
            @ReadOnlyComposable
            get() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

        @Composable
        @ReadOnlyComposable
        fun matches(qualifier: DeviceSizeQualifier): Boolean = current == qualifier

        private fun of(smallestWidthDp: Int): DeviceSizeQualifier =
            entries.last { smallestWidthDp >= it.minSmallestWidthDp }
    }
}
