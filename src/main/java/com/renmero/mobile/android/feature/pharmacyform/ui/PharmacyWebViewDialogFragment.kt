/*
 * Hosts the questionnaire dialog. It is a Compose layout whose middle part is a WebView showing
 * the form page, driven by the activity-scoped PharmacyViewModel. State changes reach the WebView
 * through hand, which loads the page when a product starts and posts the product's JSON once the
 * page is ready. Page messages come back through the JavaScript bridge, move to the main thread,
 * and become view model actions or errors. The WebView lives with the fragment's view:
 * createWebView stores it and onDestroyView destroys it. The form URL survives recreation in the
 * saved state bundle.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.feature.pharmacyform.data.WebMessageDto
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.BottomView
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.TitleWithLoader
import com.renmero.mobile.android.feature.pharmacyform.ui.compose.WebViewError
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyError
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyState
import com.renmero.mobile.android.feature.pharmacyform.ui.model.ProductAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The questionnaire of each product in turn (declared nowhere, written from PharmacyActivity's call and the view
 * model's states): the product's title, the form page in a web view and the state's buttons. The page talks to the
 * app through the "PharmacyForm" bridge (postMessage(json), a WebMessageDto); the app hands it the product
 * (window.postMessage) once it asks.
 */
@AndroidEntryPoint(DialogFragment::class)
class PharmacyWebViewDialogFragment : Hilt_PharmacyWebViewDialogFragment() {

    /**
     * activityViewModels ties the view model to the host activity, so its state outlives this
     * dialog's view and is shared with the activity.
     */
    private val viewModel: PharmacyViewModel by activityViewModels()

    @Inject
    lateinit var notificationPopup: NotificationPopup

    @Inject
    lateinit var gson: Gson

    /**
     * Set only by createWebView and cleared in onDestroyView. While it is null, hand records the
     * state but touches no page.
     */
    private var webView: WebView? = null
    /**
     * The state hand last acted on. Comparing with it stops a repeated WaitingForIntegrate from
     * reloading the page. Null means the current WebView has loaded nothing yet.
     */
    private var shownState: PharmacyState? = null
    /**
     * The current product's form URL. It is kept across recreation so a new WebView can reload the
     * page when the state is already ReadyToIntegrate.
     */
    private var formUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and touches outside the dialog do not dismiss it.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar)
        formUrl = savedInstanceState?.getString(KEY_FORM_URL)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FORM_URL, formUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is only detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.observeAsState()
                SaltTheme {
                    Column(modifier = Modifier.fillMaxSize()) {
                        TitleWithLoader(state, viewModel::handleDeleteRequest)
                        if (state !is PharmacyState.WebViewUnavailable) {
                            // The factory runs on each entry into composition. When createWebView
                            // returns null, a plain empty View keeps the weighted slot, so the
                            // layout still fills the screen.
                            AndroidView(
                                factory = { createWebView() ?: android.view.View(it) },
                                modifier = Modifier.fillMaxWidth().weight(1f),
                            )
                        }
                        // Every bottom button routes to the view model; which buttons appear
                        // depends on the state.
                        BottomView(
                            state = state,
                            onContinueClick = viewModel::markProductFilled,
                            onDeleteClick = viewModel::showDeleteConfirmation,
                            onRetryClick = viewModel::refreshIntegration,
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This LiveData observer drives the WebView directly, alongside the Compose observer above
        // that draws the rest. Both read the same state.
        viewModel.state.observe(viewLifecycleOwner) { state -> hand(state) }
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull skips empty values, and flowWithLifecycle collects only while the view
            // is at least STARTED. As a result, popups are never shown on a stopped view.
            viewModel.notifications.filterNotNull().flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                showNotificationPopup(notificationPopup, it, viewLifecycleOwner.lifecycle)
            }
        }
    }

    override fun onDestroyView() {
        // Releases the WebView together with the view. Clearing the field means a later hand call
        // no longer reaches it.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Loads the form page for a new product, and hands the page its product once it asks. */
    private fun hand(state: PharmacyState?) {
        // previous must be read before shownState is overwritten, because the reload and post
        // decisions below compare the new state with it.
        val previous = shownState
        shownState = state
        // The URL is remembered even when no WebView exists yet, so a WebView created later, or
        // after recreation, can load it.
        if (state is PharmacyState.WaitingForIntegrate) formUrl = state.url
        val view = webView ?: return
        // Example: WaitingForIntegrate(A) arriving twice loads the page once, and a following
        // ReadyToIntegrate posts the message. If ReadyToIntegrate reaches a fresh WebView
        // (previous is null), the page reloads from formUrl instead. gson.toJson turns the message
        // into a quoted script string, so the page receives a string, not an object.
        when (state) {
            is PharmacyState.WaitingForIntegrate -> if (previous != state) view.loadUrl(state.url)
            is PharmacyState.ReadyToIntegrate ->
                if (previous == null) formUrl?.let(view::loadUrl)
                else view.evaluateJavascript("window.postMessage(${gson.toJson(state.webViewData.message)}, '*');", null)
            else -> Unit
        }
    }

    /**
     * JavaScript must be on for the bridge and for postMessage; the lint warning about it is
     * suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView? = try {
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // DOM storage lets the form page use the browser's local and session storage.
            settings.domStorageEnabled = true
            // Exposes Bridge to page script as window.PharmacyForm. Only its @JavascriptInterface
            // methods can be called from the page.
            addJavascriptInterface(Bridge(), "PharmacyForm")
            webViewClient = object : WebViewClient() {
                // Called for failed loads of any resource, not only the page itself.
                // isForMainFrame becomes shouldShowErrorScreen, so only main-frame failures ask
                // for the error screen.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    viewModel.handleError(
                        PharmacyError.WebViewException(
                            WebViewError.LoadError(
                                url = request.url?.toString(),
                                isFromMainFrame = request.isForMainFrame,
                                errorCode = error.errorCode,
                                errorDescription = error.description?.toString(),
                                shouldShowErrorScreen = request.isForMainFrame,
                            ),
                        ),
                    )
                }
            }
        }.also {
            // Storing the view, resetting shownState to null and replaying the current state lets
            // a new WebView catch up. With previous null, WaitingForIntegrate loads its URL and
            // ReadyToIntegrate reloads formUrl.
            webView = it
            shownState = null
            hand(viewModel.state.value)
        }
    } catch (e: RuntimeException) {
        // no usable WebView on this device (missing or being updated)
        val version = WebView.getCurrentWebViewPackage()?.versionName ?: "none"
        // Passes the installed WebView package's version name, or "none" when no package is
        // reported. Returning null makes the factory fall back to a plain View.
        viewModel.handleError(PharmacyError.WebViewNotSupported(version))
        null
    }

    /** The page's messages: {status, reason}. */
    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(json: String) {
            // Runs on a WebView background thread. Malformed JSON or a null parse result is
            // dropped without any error.
            val message = runCatching { gson.fromJson(json, WebMessageDto::class.java) }.getOrNull() ?: return
            // view is the fragment's view; once it is gone, the message is dropped. Posting runs
            // onMessage on the main thread.
            view?.post { onMessage(message) }
        }
    }

    private fun onMessage(message: WebMessageDto) {
        // Unlisted statuses are ignored. reason is passed on only with the two error statuses.
        when (message.status) {
            "READY_TO_INTEGRATE" -> viewModel.handleAction(ProductAction.READY_TO_INTEGRATE)
            "SAVED" -> viewModel.handleAction(ProductAction.SAVE)
            "DELETE_REQUEST" -> viewModel.handleAction(ProductAction.DELETE_REQUEST)
            "SHIPMENT_DATE_TOO_EARLY" -> viewModel.handleError(PharmacyError.ShipmentDateToEarly(message.reason))
            "TECHNICAL_EXCEPTION" -> viewModel.handleError(PharmacyError.TechnicalException(message.reason))
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores formUrl and onCreate reads it back.
         */
        private const val KEY_FORM_URL = "formUrl"

        fun newInstance() = PharmacyWebViewDialogFragment()
    }
}
