package com.renmero.mobile.android.lib.toptabs.domain.model

/**
 * How a top tab's target value is opened.
 */
enum class TopTabLinkType {
    /** The value is a path inside the app. */
    DEEP_LINK,

    /** The value is a web address. */
    URL
}
