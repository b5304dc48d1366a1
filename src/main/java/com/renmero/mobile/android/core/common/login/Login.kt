package com.renmero.mobile.android.core.common.login

import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.rx2.await

/**
 * The login of the new authentication flow: where it stands, starting it in the browser, and finishing it with
 * the authorization code the browser brings back.
 */
interface Login {

    enum class Status {
        Unauthenticated,
        Loading,
        Authenticated,
        Canceled,
        Error,
    }

    fun getStatus(): Status

    fun getStatusObservable(): Observable<Status>

    fun loginWithAuthorizationCode(authorizationCode: String, state: String): Completable

    /** Opens the identity provider's page, unless the user is logged in and this is not a re-authentication. */
    suspend fun authenticate(
        isReauthentication: Boolean,
        isLoginAfterRegistration: Boolean,
        isRegisterThroughLoginPromptCreate: Boolean,
        onSuccess: () -> Unit,
    )

    /** Completes once the user is authenticated; fails with [LoginCanceledException] or [LoginErrorException]. */
    fun awaitAuthenticated(): Completable

    /** Completes once the user is logged in; a screen that needs the login waits for it this way. */
    fun loginSync(): Completable = awaitAuthenticated()

    /** Called when the app comes back to the foreground while a login may be pending. */
    fun resume()

    /**
     * Starts the login when needed and suspends until the user is authenticated; throws
     * [LoginCanceledException] or [LoginErrorException] when the login doesn't succeed.
     */
    suspend fun start(
        isReauthentication: Boolean = false,
        isLoginAfterRegistration: Boolean = false,
        isRegisterThroughLoginPromptCreate: Boolean = false,
        onSuccess: (() -> Unit)? = null,
    ) {
        authenticate(isReauthentication, isLoginAfterRegistration, isRegisterThroughLoginPromptCreate, onSuccess ?: {})
        awaitAuthenticated().await()
    }
}
