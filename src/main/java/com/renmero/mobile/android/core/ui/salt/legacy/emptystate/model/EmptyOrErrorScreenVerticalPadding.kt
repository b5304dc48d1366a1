package com.renmero.mobile.android.core.ui.salt.legacy.emptystate.model

/**
 * The vertical padding of an empty or error screen: DEFAULT picks it from the window height, the
 * others fix it to one spacing token.
 */
enum class EmptyOrErrorScreenVerticalPadding {
    DEFAULT,
    SPACE_2,
    SPACE_4,
    SPACE_16,
}
