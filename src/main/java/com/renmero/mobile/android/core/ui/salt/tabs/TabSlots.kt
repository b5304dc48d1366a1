package com.renmero.mobile.android.core.ui.salt.tabs

/**
 * The slots that the Salt scrollable tab row subcomposes, in the order it places them.
 */
internal enum class TabSlots {
    TABS,
    LEFT_SHADED_EDGE,
    RIGHT_SHADED_EDGE,
    DIVIDER,
    INDICATOR,
}
