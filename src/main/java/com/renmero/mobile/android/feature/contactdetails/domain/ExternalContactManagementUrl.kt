package com.renmero.mobile.android.feature.contactdetails.domain

/** The web page where the customer manages their contact details, and the address it goes to once done. */
data class ExternalContactManagementUrl(
    val url: String,
    val redirectUrl: String,
)
