/*
 * Hosts single sign-on login as a navigation destination with no screen of its own. On first
 * creation it launches the SSO activity. When that activity returns, a success is recorded in the
 * activity-scoped authentication view model and this destination is popped. Any other outcome pops
 * back to the destination named in the navigation arguments. The request code ties the launch in
 * onCreate to the result handled in onActivityResult.
 */
package com.renmero.mobile.android.feature.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.feature.authentication.sso.login.presentation.SsoLoginActivity
import com.renmero.mobile.android.lib.auth.AuthenticationViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
@StabilityInferred(parameters = 0)
internal class AuthenticationFragment : Hilt_AuthenticationFragment() {

    /**
     * Scoped to the host activity, so the login success is seen by other screens that share this
     * activity's view model.
     */
    val viewModel: AuthenticationViewModel by activityViewModels()

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SSO_LOGIN_REQUEST_CODE -> {
                // The injected provider is handed findNavController as a lambda and returns the
                // controller used for both outcomes below.
                val navController = navControllerProvider.provide { findNavController() }
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onLoginSuccess()
                    navController.popBackStack()
                } else {
                    val args: AuthenticationFragmentArgs by navArgs()
                    // Any result other than RESULT_OK, including a user cancel, pops back to the
                    // onCancelPopTo destination and leaves that destination on the stack, since
                    // inclusive is false.
                    navController.popBackStack(args.onCancelPopTo, false)
                }
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first creation of this fragment starts SSO login at once; the outcome returns through
        // onActivityResult.
        if (savedInstanceState == null) {
            SsoLoginActivity.startLoginFromFragment(this, SSO_LOGIN_REQUEST_CODE)
        }
    }
}

/**
 * Only results carrying this request code are handled, and results with any other code are
 * ignored.
 */
private const val SSO_LOGIN_REQUEST_CODE = 60
