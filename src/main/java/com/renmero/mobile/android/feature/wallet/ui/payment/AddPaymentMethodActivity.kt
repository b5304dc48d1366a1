/*
 * Lets the user add a payment method through a provider-hosted web page shown in a WebView. The
 * provider comes from the launching intent, or from saved state after recreation, and is handed to
 * the view model factory. The view model's state then drives the screen: a spinner while loading,
 * an error view with retry, the web page once its URL arrives, or a finished result once the
 * method is added. The WebView client reports back through four callbacks. Tokens and page errors
 * go to the view model, cancel finishes with RESULT_CANCELED, and unexpected URLs open outside the
 * app.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.openUri
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.feature.wallet.databinding.ActivityCheckoutAddPaymentBinding
import com.renmero.mobile.android.lib.payment.model.AddPaymentMethodState
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.PspWebManagedProvider
import com.renmero.mobile.android.lib.payment.model.PspWebPaymentMethod
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class AddPaymentMethodActivity : Hilt_AddPaymentMethodActivity(), PageViewEventProvider {

    companion object {

        /**
         * Starts the activity for a result from a fragment, so the result reaches that fragment
         * with the given requestCode. The provider must be Parcelable to travel as an extra.
         */
        fun start(fromFragment: Fragment, requestCode: Int, paymentProvider: PspWebManagedProvider) {
            val intent = Intent(fromFragment.activity, AddPaymentMethodActivity::class.java).apply {
                putExtra(EXTRA_PAYMENT_METHOD_ID, paymentProvider)
            }
            fromFragment.startActivityForResult(intent, requestCode)
        }

        private const val EXTRA_PAYMENT_METHOD_ID = "arg_payment_provider"
    }

    @Inject
    lateinit var uriParser: UriParser

    @Inject
    lateinit var externalUriService: UriHandler

    private lateinit var paymentProvider: PspWebManagedProvider

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var viewModelFactory: AddPaymentMethodViewModel.Factory

    /**
     * The factory lambda reads paymentProvider only on first access of viewModel. That access must
     * come after onCreate assigns the provider, or the lateinit read throws.
     */
    private val viewModel: AddPaymentMethodViewModel by viewModels { ViewModelFactory { viewModelFactory.create(paymentProvider) } }
    /**
     * This lazy is unsynchronized, so it must only be touched on the main thread, as every use
     * here is.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCheckoutAddPaymentBinding.inflate(layoutInflater) }

    fun onCloseRequested() {
        finishWithCancel()
    }

    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.ADD_PAYMENT_METHOD_WIDGET)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching intent must carry the provider. If the extra is missing, the non-null cast
        // throws and the activity crashes.
        paymentProvider = intent.extras?.getParcelable<PspWebManagedProvider>(EXTRA_PAYMENT_METHOD_ID) as PspWebManagedProvider

        // On recreation, the copy saved in onSaveInstanceState replaces the intent's value.
        if (savedInstanceState != null) {
            paymentProvider = savedInstanceState.getParcelable<Parcelable>(EXTRA_PAYMENT_METHOD_ID) as PspWebManagedProvider
        }

        setContentView(binding.root)

        setupToolbar(this, getString(R.string.add_payment_method_title), true)

        // This is registered after setContentView so that renderState can touch the views. On
        // recreation the latest state is redelivered once the activity starts, so the screen is
        // redrawn.
        viewModel.state.observe(this) { state -> renderState(state) }

        // Back goes through the same cancel path as the close and cancel URLs, so the caller
        // always gets RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithCancel()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView so that it releases its resources along with the activity.
        binding.pspWebView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView with the activity, and onResume below resumes it.
        binding.pspWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.pspWebView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads back when savedInstanceState is present.
        outState.putParcelable(EXTRA_PAYMENT_METHOD_ID, paymentProvider)
    }

    private fun renderState(state: AddPaymentMethodState) {
        when (state) {
            is AddPaymentMethodState.Loading -> showLoading()
            is AddPaymentMethodState.GetWidgetUrlError -> showError(state.error)
            is AddPaymentMethodState.WidgetUrlRetrieved -> onPaymentMethodRetrieved(state.paymentMethod)
            is AddPaymentMethodState.PaymentMethodAdded -> finishWithResult(
                successMessage = state.message,
                newPaymentMethod = state.paymentMethod
            )
            is AddPaymentMethodState.AddPaymentMethodError -> showError(state.error)
        }
    }

    private fun onUnexpectedUrlRequested(url: String) {
        // Any URL the client does not handle itself is opened outside the app.
        externalUriService.openUri(this, Uri.parse(url))
    }

    private fun onPspWebCreateItemError(errorMsg: String) {
        // Page errors are passed to the view model rather than drawn here directly.
        viewModel.showError(errorMsg)
    }

    private fun onWalletItemTokenRetrieved(token: String) {
        viewModel.onWalletItemTokenRetrieved(token)
    }

    private fun onCancelUrlRequested() {
        finishWithCancel()
    }

    private fun onPaymentMethodRetrieved(webClientPaymentMethod: PspWebPaymentMethod) {
        loadPspWebPage(webClientPaymentMethod)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPspWebPage(webClientPaymentMethod: PspWebPaymentMethod) {
        // A new client is built each time a widget URL arrives, with each callback bound to this
        // activity.
        binding.pspWebView.webViewClient = PspWebPaymentMethodWebViewClient(
            webClientPaymentMethod = webClientPaymentMethod,
            onWalletItemTokenRetrieved = this::onWalletItemTokenRetrieved,
            onWalletItemError = this::onPspWebCreateItemError,
            onUnexpectedUrlRequested = this::onUnexpectedUrlRequested,
            onCancelUrlRequested = this::onCancelUrlRequested,
            uriParser = uriParser,
        )

        // JavaScript is turned on only just before the provider page loads.
        binding.pspWebView.settings.javaScriptEnabled = true
        binding.pspWebView.loadUrl(webClientPaymentMethod.url)

        showWebView()
    }

    private fun showError(error: String) {
        // Every error shown is first reported through the view model, whether it came from
        // fetching the URL or from adding the method.
        viewModel.reportErrorEvent()

        binding.errorStateView.showError(
            description = error,
            buttonText = R.string.try_again,
            onRetry = { viewModel.retry() },
        )

        // Each show method leaves exactly one of the spinner, the error view and the WebView
        // visible.
        binding.progressBar.visibility = View.GONE
        binding.errorStateView.visibility = View.VISIBLE
        binding.pspWebView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.errorStateView.visibility = View.GONE
        binding.pspWebView.visibility = View.GONE
    }

    private fun showWebView() {
        binding.progressBar.visibility = View.GONE
        binding.errorStateView.visibility = View.GONE
        binding.pspWebView.visibility = View.VISIBLE
    }

    private fun showSnackbar(message: String) {
        SnackbarBuilder(this).setMessage(message).setDuration(Snackbar.LENGTH_LONG).show()
    }

    private fun finishWithResult(successMessage: String, newPaymentMethod: PaymentMethod) {
        // The caller reads the new method back under this literal key.
        val resultIntent = Intent().putExtra("resultNewPaymentMethod", newPaymentMethod)
        setResult(Activity.RESULT_OK, resultIntent)

        // The snackbar is shown before finish, so the message comes up as the activity closes.
        showSnackbar(successMessage)

        finish()
    }

    private fun finishWithCancel() {
        // Cancel returns no data intent.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
