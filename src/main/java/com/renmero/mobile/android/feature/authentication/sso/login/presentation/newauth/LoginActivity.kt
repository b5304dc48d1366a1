/*
 * Drives the login web flow as a WebBrowserActivity subclass, leaving the decision on which
 * intercepted URIs to handle to LoginViewModel.handleUri. In onCreate it observes the view model's
 * authResult. A completed login or registration closes the screen, an incomplete or denied result
 * opens the deep link the result carries, and an error shows a dialog. The activity implements the
 * dialog's callback, so dismissing that dialog also finishes it, which means every error ends the
 * login screen.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation.newauth

import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.warning.WarnerDialogFragment
import com.renmero.mobile.android.core.util.PermissionHandler
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(WebBrowserActivity::class)
internal class LoginActivity : Hilt_LoginActivity(), WarnerDialogFragment.Callback {
    private val viewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var launchDeepLink: LaunchDeepLink

    @Inject
    lateinit var permissionHandler: PermissionHandler

    @Inject
    lateinit var preferenceStore: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is the lifecycle owner, so results arrive only while it is active;
        // resources that are neither Success nor Error are ignored.
        viewModel.authResult.observe(this) { resource ->
            if (resource is Resource.Success) {
                // The when over AuthResult lists four cases; the two completion cases close the
                // screen and the other two hand their deepLink to launchDeepLink.
                when (val result = resource.data) {
                    is LoginViewModel.AuthResult.RegistrationCompleted -> finish()
                    is LoginViewModel.AuthResult.LoginCompleted -> finish()
                    is LoginViewModel.AuthResult.Incomplete -> launchDeepLink.launch(this, result.deepLink)
                    is LoginViewModel.AuthResult.AccessDenied -> launchDeepLink.launch(this, result.deepLink)
                }
            }
            if (resource is Resource.Error<*>) {
                // Errors from this view model must be LoginViewModel.Error, since the cast assumes
                // that type to read its title and message.
                showErrorDialog(resource.error as LoginViewModel.Error)
            }
        }
    }
    override fun shouldHandleUri(uri: Uri): Boolean {
        return viewModel.handleUri(uri)
    }

    private fun showErrorDialog(error: LoginViewModel.Error) {
        WarnerDialogFragment.newInstance(error.title, error.message)
            .show(supportFragmentManager, "warner_dialog")
    }
    /**
     * Dismissing the error dialog finishes the activity, so no login screen remains after a
     * failure.
     */
    override fun onDialogDismissed() {
        finish()
    }
}
