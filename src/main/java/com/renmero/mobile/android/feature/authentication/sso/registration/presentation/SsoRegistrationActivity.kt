/*
 * Hosts the registration flow: it observes the view model's resource stream and switches between a
 * progress bar, an error view with retry, and a WebView that loads the registration URL. When the
 * WebView client reaches the redirect URI, the web view is hidden and login is launched for result
 * with request code 60. The result of that request finishes this activity. The injected
 * authentication launcher is cleared in onDestroy.
 */
package com.renmero.mobile.android.feature.authentication.sso.registration.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.authentication.R
import com.renmero.mobile.android.feature.authentication.databinding.ActivitySsoRegistrationBinding
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class SsoRegistrationActivity : Hilt_SsoRegistrationActivity(), PageViewEventProvider {

    companion object {
        /**
         * Started for result from a fragment, so the fragment's onActivityResult receives the
         * given requestCode.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), SsoRegistrationActivity::class.java), requestCode)
        }
    }

    private lateinit var viewModel: SsoRegistrationViewModel

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var ssoRegistrationWebViewClientFactory: SsoRegistrationWebViewClient.Factory

    /**
     * Built on first access without synchronization; setContentView in onCreate is that first
     * access on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySsoRegistrationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupActionBar(
            this,
            title = getString(R.string.authentication_button_create_account),
            isNavigationIconEnabled = true,
        )
        // The view model is scoped to this activity, so its loaded state outlives recreation, and
        // observing with this as owner redelivers the latest resource.
        viewModel = ViewModelProvider(this)[SsoRegistrationViewModel::class.java]
        viewModel.getResultLiveData().observe(this, ::handleResource)
    }

    override fun onDestroy() {
        super.onDestroy()
        loginLauncher.clear()
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.REGISTRATION)

    /**
     * Success does not touch the error view; the view model posts Loading before each Success or
     * Error, and Loading already hides it.
     */
    private fun handleResource(resource: Resource<SsoRegistrationViewState>) {
        when (resource) {
            is Resource.Loading -> {
                showProgress()
                hideErrorView()
                hideWebView()
            }
            is Resource.Error<*> -> {
                hideProgress()
                hideWebView()
                // The view model builds Error from messageProvider.errorMessage, and this cast
                // expects that to be a String.
                showError(resource.error as String)
            }
            is Resource.Success -> {
                hideProgress()
                showRegistration(resource.data.requireRegistrationDetails)
            }
            is Resource.Idle -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code of the login started once registration is done
        if (requestCode == 60) {
            // Any result of the login request, including cancellation, closes registration.
            finish()
        }
    }

    private fun onRegistrationComplete() {
        hideWebView()
        launchLogin()
    }

    private fun launchLogin() {
        loginLauncher.launchForResult(activity = this, requestCode = 60)
    }

    /**
     * JavaScript and DOM storage are turned on, and the client is attached before loadUrl so even
     * the first navigation is checked against the redirect URI.
     */
    private fun showRegistration(details: SsoRegistrationDetails) {
        binding.webView.run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // The trailing lambda becomes an SsoRegistrationListener through SAM conversion of the
            // fun interface.
            webViewClient = ssoRegistrationWebViewClientFactory.create(details.redirectUri) {
                onRegistrationComplete()
            }

            loadUrl(details.registrationUrl.toString())
            visibility = View.VISIBLE
        }
    }

    private fun showError(error: String) {
        // Retry reruns the load, whose Loading state hides this view again.
        binding.errorView.bind(
            message = error,
            actionStringId = R.string.authentication_login_error_retry_button_label,
            listener = { viewModel.retry() },
        )
        binding.errorView.visibility = View.VISIBLE
    }

    private fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    private fun hideErrorView() {
        binding.errorView.visibility = View.GONE
    }

    private fun hideWebView() {
        binding.webView.visibility = View.GONE
    }
}
