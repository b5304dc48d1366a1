package com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth

import com.renmero.mobile.android.core.common.datamodel.login.LoginResult
import com.renmero.mobile.android.feature.authentication.sso.login.domain.OAuth
import com.renmero.mobile.android.feature.authentication.sso.login.domain.SsoLoginDetails
import io.reactivex.Single

/**
 * The user's session with the identity provider: where a login starts, the exchange of the authorization code
 * for the session's tokens, and whether a session is open.
 */
interface LoginRepository {

    fun getLoginDetails(deviceId: String, useReauthentication: Boolean): Single<SsoLoginDetails>

    /** Exchanges the code; the caller stores the result with [storeLoginResult]. */
    fun login(code: String): Single<LoginResult>

    /** Exchanges the code issued for [redirectUri] and stores the session before emitting. */
    fun login(authorizationCode: String, redirectUri: String): Single<LoginResult>

    /** Keeps the session's tokens, marks the user logged in and loads what a logged-in user needs. */
    suspend fun storeLoginResult(loginResult: LoginResult)

    fun isLoggedIn(): Boolean

    suspend fun fetchOAuth(): OAuth
}
