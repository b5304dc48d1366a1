package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

/**
 * What the registration screen shows once loaded: the page to open and where it ends.
 */
data class SsoRegistrationViewState(
    val registrationDetails: SsoRegistrationDetails?,
) {
    val requireRegistrationDetails: SsoRegistrationDetails
        get() = checkNotNull(registrationDetails) { "Registration details not loaded" }
}
