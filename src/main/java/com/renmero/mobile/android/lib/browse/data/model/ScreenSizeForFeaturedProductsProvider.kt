package com.renmero.mobile.android.lib.browse.data.model

import android.content.Context
import com.renmero.mobile.android.core.common.ui.DeviceSizeQualifier
import com.renmero.mobile.android.core.common.ui.ScreenSizeProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The screen-size class the featured products are asked for, from the device's smallest screen width: below a
 * normal phone small, a phone medium, a tablet large, and from [XLARGE_MIN_SMALLEST_WIDTH_DP] extra large.
 */
class ScreenSizeForFeaturedProductsProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun getScreenSize(): ScreenSizeProvider.Size {
        val smallestWidthDp = context.resources.configuration.smallestScreenWidthDp
        return when {
            smallestWidthDp >= XLARGE_MIN_SMALLEST_WIDTH_DP -> ScreenSizeProvider.Size.XLARGE
            smallestWidthDp >= DeviceSizeQualifier.TABLET.minSmallestWidthDp -> ScreenSizeProvider.Size.LARGE
            smallestWidthDp >= DeviceSizeQualifier.NORMAL.minSmallestWidthDp -> ScreenSizeProvider.Size.MEDIUM
            else -> ScreenSizeProvider.Size.SMALL
        }
    }

    private companion object {
        const val XLARGE_MIN_SMALLEST_WIDTH_DP = 720
    }
}
