package com.renmero.mobile.android.core.common.ui

/**
 * Width (or height) classes of the window, from the smallest phone to the largest tablet.
 */
enum class WindowType {
    COMPACT,
    MEDIUM,
    EXPANDED,
    IMMENSE,
}
