/*
 * Implements the login repository over the REST client, mapping nullable server DTOs to domain
 * objects. A missing or blank required field fails the Single or the suspend call with
 * IllegalStateException. Storing a session writes the comm token to encrypted preferences, sets
 * the logged-in flag and then notifies the listener, in that order. The two-argument login stores
 * the session itself before emitting, while the one-argument login leaves that to the caller.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.data

import com.renmero.mobile.android.core.common.datamodel.login.LoginResult
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.LoginTokenDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.LoginTokenRequestDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.OAuthDto
import com.renmero.mobile.android.feature.authentication.sso.login.data.dto.SsoLoginDetailsDto
import com.renmero.mobile.android.feature.authentication.sso.login.domain.OAuth
import com.renmero.mobile.android.feature.authentication.sso.login.domain.SsoLoginDetails
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginRepository
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.rxSingle

@Singleton
class LoginRepositoryImpl @Inject constructor(
    private val restClient: LoginRestClient,
    private val preferenceStore: PreferenceStore,
    private val encryptedPreferenceStore: EncryptedPreferenceStore,
    private val loginCompleteListener: LoginCompleteListener,
) : LoginRepository {

    override fun getLoginDetails(deviceId: String, useReauthentication: Boolean): Single<SsoLoginDetails> =
        restClient.getLoginDetails(deviceId, useReauthentication).map { it.toDetails() }

    override fun login(code: String): Single<LoginResult> =
        restClient.exchangeCode(LoginTokenRequestDto(code = code)).map { it.toLoginResult() }

    override fun login(authorizationCode: String, redirectUri: String): Single<LoginResult> =
        restClient.exchangeCode(LoginTokenRequestDto(code = authorizationCode, redirectUri = redirectUri))
            .map { it.toLoginResult() }
            .flatMap { result -> rxSingle { storeLoginResult(result); result } }

    override suspend fun storeLoginResult(loginResult: LoginResult) {
        // A null comm token leaves any stored encrypted token as it is, and the user is still
        // marked logged in.
        loginResult.commToken?.let { encryptedPreferenceStore.setCommToken(it) }
        preferenceStore.setLoggedIn(true)
        // Runs after the logged-in flag is written, so the listener is called with the preference
        // already set.
        loginCompleteListener.onLoginComplete()
    }

    override fun isLoggedIn(): Boolean = preferenceStore.isLoggedIn()

    override suspend fun fetchOAuth(): OAuth = restClient.fetchOAuth().toOAuth()

    private fun SsoLoginDetailsDto.toDetails(): SsoLoginDetails =
        SsoLoginDetails(
            baseUrl = required(baseUrl, "baseUrl"),
            loginUrl = required(loginUrl, "loginUrl"),
            reauthenticationUrl = reauthenticationUrl ?: required(loginUrl, "loginUrl"),
            redirectUrl = required(redirectUrl, "redirectUrl"),
        )

    private fun LoginTokenDto.toLoginResult(): LoginResult =
        LoginResult(token = required(token, "token"), commToken = commToken, customerId = customerId)

    private fun OAuthDto.toOAuth(): OAuth {
        val authorizationUrl = required(authorizationUrl, "authorizationUrl")
        return OAuth(
            authorizationUrl = authorizationUrl,
            state = required(state, "state"),
            reauthUrl = reauthUrl ?: authorizationUrl,
            registerThroughRefreshTokenUrl = registerThroughRefreshTokenUrl ?: authorizationUrl,
        )
    }

    /**
     * Blank counts as missing, so " " fails the same way as null, and the message names the field.
     */
    private fun required(value: String?, name: String): String =
        value?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("The login answer has no $name")
}
