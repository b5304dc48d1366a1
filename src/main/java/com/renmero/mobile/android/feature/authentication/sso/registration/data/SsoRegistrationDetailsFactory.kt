/*
 * Turns a registration DTO into SsoRegistrationDetails. Both url and redirectUri go through the
 * same two steps: uriUtils.resolveUrl first, then uriParser on the resolved string. The DTO fields
 * are nullable, so what happens with null depends on resolveUrl.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.data

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.UriUtils
import com.renmero.mobile.android.feature.authentication.sso.registration.presentation.SsoRegistrationDetails

@OpenForTesting
internal open class SsoRegistrationDetailsFactory(
    private val uriUtils: UriUtils,
    private val uriParser: UriParser
) {

    fun createDetails(ssoLoginDto: SsoRegistrationDto): SsoRegistrationDetails {
        return SsoRegistrationDetails(
            registrationUrl = uriParser(uriUtils.resolveUrl(ssoLoginDto.url)),
            redirectUri = uriParser(uriUtils.resolveUrl(ssoLoginDto.redirectUri))
        )
    }
}
