/*
 * Runs an OAuth browser login and publishes its progress as an observable status. authenticate
 * fetches an OAuth descriptor from the repository, stores its state value, builds the
 * authorization URI and opens it in a custom tab or through the launcher. When the redirect
 * returns, loginWithAuthorizationCode checks that same state before exchanging the code. A
 * BehaviorSubject holds the status shared by all subscribers, and resume turns a login still in
 * Loading into Canceled.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth

import android.content.res.Resources
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.common.login.LoginCanceledException
import com.renmero.mobile.android.core.common.login.LoginErrorException
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.UriUtils
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.feature.authentication.R
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.persist.LoginTempStateStore
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.LoginFailedEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginImpl @Inject constructor(
    private val loginRepository: LoginRepository,
    private val uriLauncher: UriLauncher,
    private val resources: Resources,
    private val analyticsManager: AnalyticsManager,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val loginStateStore: LoginTempStateStore,
    private val uriUtils: UriUtils,
) : Login {

    /**
     * Set on every authenticate call, so only the latest callback runs after a successful code
     * exchange.
     */
    private var onLoginSuccess: (() -> Unit)? = null

    /**
     * Seeded from the repository at construction, so the value is never null and the !! in
     * getStatus holds.
     */
    private val statusSubject: BehaviorSubject<Login.Status> = BehaviorSubject.createDefault(computeStatus())

    val redirectUri: String
        get() = "${resources.getString(R.string.redirect_uri_scheme)}://${resources.getString(R.string.redirect_uri_host)}"

    override fun getStatus(): Login.Status = statusSubject.value!!

    override fun getStatusObservable(): Observable<Login.Status> = statusSubject

    override fun loginWithAuthorizationCode(authorizationCode: String, state: String): Completable {
        // If no state was saved, getState gives null, which never equals the non-null state
        // argument, so the call fails.
        if (state != loginStateStore.getState()) {
            analyticsManager.recordEvent(LoginFailedEvent("stateValidationError"))
            updateStatus(Login.Status.Error)
            return Completable.error(IllegalStateException("OAuth states do not match."))
        }

        return loginRepository.login(
            authorizationCode = authorizationCode,
            redirectUri = redirectUri,
        )
            .doOnError {
                analyticsManager.recordEvent(LoginFailedEvent("oAuthTokenError"))
                updateStatus(Login.Status.Error)
            }
            .doOnSuccess {
                // The callback runs before refreshStatus, so subscribers see the new status only
                // after it returns.
                onLoginSuccess?.invoke()
                refreshStatus()
            }
            .ignoreElement()
    }

    override suspend fun authenticate(
        isReauthentication: Boolean,
        isLoginAfterRegistration: Boolean,
        isRegisterThroughLoginPromptCreate: Boolean,
        onSuccess: () -> Unit,
    ) {
        onLoginSuccess = onSuccess

        // Returns without emitting Loading, so the status stays Authenticated.
        if (loginRepository.isLoggedIn() && !isReauthentication)
            return

        statusSubject.onNext(Login.Status.Loading)
        val auth = try {
            loginRepository.fetchOAuth()
        } catch (e: CancellationException) {
            // Cancellation must propagate to the caller.
            throw e
        } catch (e: Throwable) {
            analyticsManager.recordEvent(LoginFailedEvent("oAuthTokenError"))
            updateStatus(Login.Status.Error)
            return
        }

        // Saved before the browser opens so the later redirect can be matched against it.
        loginStateStore.saveState(auth.getState())

        val url = when {
            isReauthentication -> auth.getReauthUrl()
            else -> auth.getRegisterThroughRefreshTokenUrl()
        }

        val baseUri = when {
            isRegisterThroughLoginPromptCreate -> uriUtils.addQueryParameter(url, "prompt", "create")
            else -> url
        }
        // The redirect_uri is added last. With prompt set, the URI first gains prompt=create and
        // then redirect_uri.
        val uri = uriUtils.addQueryParameter(baseUri, "redirect_uri", redirectUri)

        if (isFeatureEnabled.isEnabled(FeatureFlag.CCT_AUTH)) {
            uriLauncher.launchCustomTab(uri)
        } else {
            // For a first login both flags are false, so shouldFinish is true; reauthentication or
            // login after registration gives false.
            val shouldFinish = !isLoginAfterRegistration && !isReauthentication
            uriLauncher.launch(uri, shouldFinish)
        }
    }

    /**
     * Canceled and Error turn into errors. Any other status subscribes to the subject again, and
     * its replayed and later values are filtered until the first Authenticated completes the
     * stream.
     */
    override fun awaitAuthenticated(): Completable =
        getStatusObservable()
            .flatMap { status ->
                when (status) {
                    Login.Status.Canceled -> Observable.error<Login.Status>(LoginCanceledException())
                    Login.Status.Error -> Observable.error<Login.Status>(LoginErrorException())
                    else -> getStatusObservable()
                }
            }
            .filter { it == Login.Status.Authenticated }
            .take(1)
            .ignoreElements()

    fun refreshStatus() {
        statusSubject.onNext(computeStatus())
    }

    /**
     * Subscribers see the given status and then the recomputed one at once, for example Error
     * followed by Unauthenticated, so getStatus afterwards returns the computed value.
     */
    fun updateStatus(newStatus: Login.Status) {
        statusSubject.onNext(newStatus)
        refreshStatus()
    }

    fun computeStatus(): Login.Status = when (loginRepository.isLoggedIn()) {
        true -> Login.Status.Authenticated
        false -> Login.Status.Unauthenticated
    }

    override fun resume() {
        // A login still loading when resumed is treated as canceled.
        if (statusSubject.value == Login.Status.Loading) {
            // Emitting Canceled makes pending awaitAuthenticated calls fail with
            // LoginCanceledException.
            updateStatus(Login.Status.Canceled)
        }
    }

    companion object
}
