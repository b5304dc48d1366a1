/*
 * Runs an SSO login or registration flow in a WebView and returns a token to the caller as an
 * activity result. Callers start it through the companion helpers, which set two boolean extras.
 * onCreate reads those extras, picks the title and the URL factory from them, and builds the view
 * model. The view model's state stream drives render, which toggles the progress, error and web
 * views, loads the login URL, or finishes the activity. Redirects that the web view client catches
 * go back to the view model, which closes the loop.
 */
package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.compatibility.CookieManagerCompat
import com.renmero.mobile.android.feature.authentication.R
import com.renmero.mobile.android.feature.authentication.databinding.ActivitySsoLoginBinding
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * Shows the SSO login web view and returns the obtained token as the activity result.
 */
@AndroidEntryPoint(BaseActivity::class)
class SsoLoginActivity :
    Hilt_SsoLoginActivity(),
    PageViewEventProvider {

    /**
     * Created in onCreate from the factory built by createViewModelFactory; render,
     * onRedirectResult and the retry button all act through it.
     */
    private lateinit var viewModel: SsoLoginViewModel

    /**
     * Read from the launch intent in onCreate and passed to the view model factory as its first
     * argument.
     */
    private var useReauthentication: Boolean = false

    /**
     * Read from the launch intent in onCreate; it selects the toolbar title and the registration
     * URL factory instead of the default one.
     */
    private var isRegistration: Boolean = false

    @Inject
    internal lateinit var ssoWebViewProvider: SsoWebViewProvider

    /**
     * Wrapped in Lazy, so the parser is only obtained when the registration URL factory is built.
     */
    @Inject
    internal lateinit var uriParser: Lazy<UriParser>

    @Inject
    internal lateinit var launchDeepLink: LaunchDeepLink

    private lateinit var binding: ActivitySsoLoginBinding

    @Inject
    internal lateinit var viewModelFactory: SsoLoginViewModel.Factory

    @Inject
    internal lateinit var cookieManagerCompat: CookieManagerCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySsoLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These flags must be set before the title and the view model factory are built below,
        // because both read them.
        useReauthentication = intent.getBooleanExtra(ARGUMENT_USE_REAUTHENTICATION, false)
        isRegistration = intent.getBooleanExtra(ARGUMENT_IS_REGISTRATION, false)

        setupToolbar(this, getTitleText(), true)

        viewModel = ViewModelProvider(this, createViewModelFactory()).get(SsoLoginViewModel::class.java)

        // JavaScript and DOM storage are switched on before showSsoLoginWebView loads any URL.
        binding.ssoWebview.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        // Each emitted state goes to render, which handles every visibility change and decides
        // when the activity finishes.
        viewModel.getViewState().observe(this) {
            render(it)
        }
    }

    /**
     * Sets RESULT_OK with the token under returnToken. If the launching intent carried a Uri under
     * extraUri, that Uri is opened as a deep link before the activity closes.
     */
    private fun finishWithToken(openIdToken: String) {
        setResult(Activity.RESULT_OK, createResultIntent(openIdToken))

        val uriExtra: Uri? = intent.getParcelableExtra("extraUri")
        if (uriExtra != null) {
            launchDeepLink.launch(this, uriExtra)
        }
        finish()
    }

    private fun createResultIntent(openIdToken: String) =
        Intent().putExtra("returnToken", openIdToken)

    private fun getTitleText() =
        getString(if (isRegistration) R.string.sso_registration_title else R.string.sso_login_title)

    private fun createViewModelFactory(): ViewModelFactory<SsoLoginViewModel> =
        ViewModelFactory(Provider {
            // This runs when the view model is created, so it sees the flags read in onCreate; the
            // registration variant needs the parser and the default one takes nothing.
            val urlFactory = if (isRegistration) {
                SsoLoginUrlFactory.Registration(uriParser.get())
            } else {
                SsoLoginUrlFactory.Default()
            }
            viewModelFactory.create(
                useReauthentication,
                urlFactory
            )
        })

    private fun render(resource: Resource<SsoLoginViewState>) {
        when (resource) {
            is Resource.Loading -> {
                showProgress()
                hideError()
                hideWebView()
            }

            is Resource.Error<*> -> {
                hideProgress()
                hideWebView()
                // The error payload is treated as an Int and shown in the error view as a string
                // resource id.
                showError(resource.error as Int)
            }

            is Resource.Idle -> Unit

            is Resource.Success -> {
                when (val viewState = resource.data) {
                    is SsoLoginViewState.PendingLogin -> {
                        // A non-null token ends the flow with that token; otherwise the web view
                        // is set up and shown with the login URL.
                        val openIdToken = viewState.token?.getContentIfNotHandled()
                        if (openIdToken != null) {
                            finishWithToken(openIdToken)
                        } else {
                            hideProgress()
                            hideError()
                            showSsoLoginWebView(viewState)
                        }
                    }

                    is SsoLoginViewState.Error -> {
                        // In an error state the cookies are cleared and the caller gets
                        // RESULT_CANCELED; then the state's url is handed to an ACTION_VIEW
                        // intent.
                        cookieManagerCompat.clearCookies()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(viewState.url)))
                    }
                }
            }
        }
    }

    private fun onRedirectResult(result: RedirectResult) {
        viewModel.handleRedirectResult(result)
    }

    private fun showSsoLoginWebView(viewState: SsoLoginViewState.PendingLogin) {
        // A new client is attached each time this state is rendered. It carries the redirect URL
        // from the state and reports redirect results back to the view model.
        binding.ssoWebview.webViewClient = ssoWebViewProvider.createWebViewClient(
            redirectUrl = Uri.parse(viewState.redirectUrl),
            onRedirect = ::onRedirectResult
        )

        Timber.Forest.d("non-FF Login URL: ${viewState.loginUrl}")
        binding.ssoWebview.loadUrl(viewState.loginUrl)

        binding.ssoWebview.visibility = View.VISIBLE
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.LOGIN)

    private fun hideProgress() {
        binding.loginProgressBar.visibility = View.GONE
    }

    private fun showProgress() {
        binding.loginProgressBar.visibility = View.VISIBLE
    }

    private fun hideWebView() {
        binding.ssoWebview.visibility = View.GONE
    }

    private fun hideError() {
        binding.emptyOrError.visibility = View.GONE
    }

    /**
     * Retry asks the view model to reload, and the states that follow pass through render as
     * before.
     */
    private fun showError(message: Int) {
        binding.emptyOrError.showError(
            message = message,
            retryButtonText = R.string.retry,
            onRetryClickListener = { viewModel.reload() }
        )
        binding.emptyOrError.visibility = View.VISIBLE
    }

    companion object {
        const val ARGUMENT_USE_REAUTHENTICATION = "extraUseReauthentication"
        const val ARGUMENT_IS_REGISTRATION = "extraIsRegistration"

        fun startLoginForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity), requestCode)
        }

        fun startLoginFromFragment(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(createIntent(fragment.context), requestCode)
        }

        fun startRegistrationFromFragment(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(
                createIntent(fragment.context, isRegistration = true),
                requestCode
            )
        }

        fun startReauthenticationForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                createIntent(activity, useReauthentication = true),
                requestCode
            )
        }

        /**
         * Always writes both flags, defaulting to false, so a plain login starts with neither
         * reauthentication nor registration; each helper above sets at most one flag to true.
         */
        fun createIntent(
            context: Context?,
            useReauthentication: Boolean = false,
            isRegistration: Boolean = false
        ): Intent {
            return Intent(context, SsoLoginActivity::class.java)
                .putExtra(ARGUMENT_USE_REAUTHENTICATION, useReauthentication)
                .putExtra(ARGUMENT_IS_REGISTRATION, isRegistration)
        }
    }
}
