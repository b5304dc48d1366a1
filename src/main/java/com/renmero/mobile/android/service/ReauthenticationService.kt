package com.renmero.mobile.android.service

import com.renmero.mobile.android.core.LogoutListener
import com.renmero.mobile.android.feature.authentication.sso.login.data.LoginCompleteListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Acts on the outcome of the re-authentication dialog: a success reloads the user's services as
 * after any login; a refusal or failure ends the session and returns to the start screen.
 */
@Singleton
class ReauthenticationService @Inject constructor(
    private val loginCompleteListener: LoginCompleteListener,
    private val logoutListener: LogoutListener,
    private val globalScope: CoroutineScope,
) {

    fun onReauthenticationSucceeded() {
        globalScope.launch {
            try {
                loginCompleteListener.onLoginComplete()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Reloading user services after re-authentication failed")
            }
        }
    }

    fun onReauthenticationFailed() {
        logoutListener.onSessionLogout()
        logoutListener.restartToMain()
    }
}
