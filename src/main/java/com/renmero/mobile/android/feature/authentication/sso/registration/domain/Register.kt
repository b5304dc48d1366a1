/*
 * Fetches OAuth data from the login repository and opens its authorization URL, with a
 * redirect_uri query parameter appended, either in a custom tab or in a browser depending on a
 * feature flag. login wraps the suspending fetch in an Rx Single, runs the launch as a side effect
 * on success, and drops the OAuth value. redirectUri is rebuilt from two string resources on every
 * read.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.domain

import android.content.res.Resources
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.withQueryParameter
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.feature.authentication.R
import com.renmero.mobile.android.feature.authentication.sso.login.domain.OAuth
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxSingle

class Register(
    private val loginRepository: LoginRepository,
    private val uriLauncher: UriLauncher,
    private val resources: Resources,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) {

    val redirectUri: String
        get() = resources.getString(R.string.authentication_client_scheme) + "://" + resources.getString(R.string.authentication_client_host)

    /**
     * Nothing is fetched or launched until the Completable is subscribed; a failed fetch errors
     * the Completable and skips the launch.
     */
    fun login(): Completable {
        return rxSingle { loginRepository.fetchOAuth() }
            .doOnSuccess { launchRedirect(it) }.ignoreElement()
    }

    private fun launchRedirect(auth: OAuth) {
        val initialUri = auth.authorizationUrl.withQueryParameter("redirect_uri", redirectUri)
        // Custom tabs are used only when the feature flag is on
        if (isFeatureEnabled(FeatureFlag.CCT_AUTH)) {
            uriLauncher.launchInCustomTab(initialUri)
        } else {
            uriLauncher.launchInBrowser(initialUri, newTask = true)
        }
    }
}
