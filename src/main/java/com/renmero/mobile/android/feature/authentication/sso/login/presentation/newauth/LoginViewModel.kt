package com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth

import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.authentication.R
import com.renmero.mobile.android.feature.authentication.sso.login.domain.newauth.LoginImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The new login flow's web page: the identity provider's redirect to the app's redirect URI is taken over, its
 * authorization code exchanged through [LoginImpl], and the outcome told through [authResult].
 */
@HiltViewModel
internal class LoginViewModel @Inject constructor(
    private val login: LoginImpl,
    private val resources: Resources,
    private val appSchedulers: AppSchedulers,
) : AutoClearViewModel() {

    private val uriParser = LoginUriParser()

    private val authResultLiveData = MutableLiveData<Resource<AuthResult>>(Resource.Idle)

    val authResult: LiveData<Resource<AuthResult>> get() = authResultLiveData

    /** Whether [uri] is the redirect to the app; if so the login is completed from it (or ended by its error). */
    fun handleUri(uri: Uri): Boolean {
        if (uri.scheme != resources.getString(R.string.redirect_uri_scheme) ||
            uri.host != resources.getString(R.string.redirect_uri_host)
        ) return false

        val error = uri.getQueryParameter("error")
        if (error != null) {
            login.updateStatus(if (error == ACCESS_DENIED) Login.Status.Canceled else Login.Status.Error)
            showError(uri.getQueryParameter("error_description"))
            return true
        }
        val params = try {
            uriParser.parse(uri)
        } catch (e: IllegalArgumentException) {
            login.updateStatus(Login.Status.Error)
            showError(null)
            return true
        }
        authResultLiveData.value = Resource.Loading
        login.loginWithAuthorizationCode(params.code, params.state)
            .subscribeOn(appSchedulers.io())
            .observeOn(appSchedulers.ui())
            .subscribe(
                {
                    authResultLiveData.value = Resource.Success(
                        if (params.isReg) AuthResult.RegistrationCompleted else AuthResult.LoginCompleted,
                    )
                },
                { showError(null) },
            )
            .autoClear()
        return true
    }

    private fun showError(message: String?) {
        authResultLiveData.value = Resource.Error(
            Error(
                title = resources.getString(R.string.login_error_title),
                message = message ?: resources.getString(R.string.sso_error_login),
            ),
        )
    }

    sealed class AuthResult {
        object LoginCompleted : AuthResult()

        object RegistrationCompleted : AuthResult()

        /** The account needs more before it can shop: [deepLink] leads there. */
        data class Incomplete(val deepLink: Uri) : AuthResult()

        /** The account may not log in here: [deepLink] tells why. */
        data class AccessDenied(val deepLink: Uri) : AuthResult()
    }

    class Error(val title: String, val message: String)

    private companion object {
        const val ACCESS_DENIED = "access_denied"
    }
}
