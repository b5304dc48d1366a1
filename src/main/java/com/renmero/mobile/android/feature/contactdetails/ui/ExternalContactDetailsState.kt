package com.renmero.mobile.android.feature.contactdetails.ui

/** What ExternalContactManagementActivity learns of the external page: its addresses, or that they can't be had. */
sealed class ExternalContactDetailsState {
    data class OnReceivedUrl(val url: String, val redirectUrl: String) : ExternalContactDetailsState()

    object OnError : ExternalContactDetailsState()
}
