package com.renmero.mobile.android.feature.staticcontent.ui.list

/** Why the customer information pages could not be loaded. */
enum class BackendErrorType {
    GenericError,
    NoInternetConnectionError,
}

/** A failed load: its [type], and whether the contact details can be offered in its place. */
data class Error(val type: BackendErrorType, val areContactDetailsAvailable: Boolean)
