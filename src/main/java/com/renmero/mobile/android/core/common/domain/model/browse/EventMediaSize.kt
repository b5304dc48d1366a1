package com.renmero.mobile.android.core.common.domain.model.browse

/**
 * The screen sizes an event banner image is made for, from the smallest phone to the largest
 * tablet; the names match the server's values.
 */
enum class EventMediaSize {
    TINY,
    SMALL,
    MEDIUM,
    LARGE,
}
