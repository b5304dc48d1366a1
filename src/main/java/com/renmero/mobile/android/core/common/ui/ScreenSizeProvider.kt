package com.renmero.mobile.android.core.common.ui

/**
 * The screen-size classes that the server sizes its pages and images for; each travels in requests under its name.
 */
interface ScreenSizeProvider {

    enum class Size {
        SMALL,
        MEDIUM,
        LARGE,
        XLARGE,
    }
}
