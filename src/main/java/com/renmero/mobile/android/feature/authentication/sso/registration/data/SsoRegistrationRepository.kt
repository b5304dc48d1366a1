/*
 * Fetches the registration DTO and maps it to details. The request is made only when the returned
 * Single is subscribed, and its errors, or errors from createDetails, reach the subscriber.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.data

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.authentication.sso.registration.presentation.SsoRegistrationDetails
import io.reactivex.Single

@OpenForTesting
internal open class SsoRegistrationRepository(
    private val restClient: RegistrationRestClient,
    private val detailsFactory: SsoRegistrationDetailsFactory,
) {
    open fun loadDetails(): Single<SsoRegistrationDetails> {
        return restClient.fetchRegistration().map { detailsFactory.createDetails(it) }
    }
}
