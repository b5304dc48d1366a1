/*
 * Shows the external contact page in a WebView behind a loading indicator, and returns RESULT_OK
 * to the caller once navigation reaches the redirect URL. Both URLs arrive as intent extras built
 * by createIntent, and ExternalContactWebViewClient calls back into showWebView and
 * setResultAndFinish.
 */
package com.renmero.mobile.android.feature.contactdetails.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.feature.contactdetails.R
import com.renmero.mobile.android.feature.contactdetails.databinding.ActivityExternalContactBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
internal class ExternalContactWebViewActivity : Hilt_ExternalContactWebViewActivity() {

    companion object {
        private const val EXTRA_EXTERNAL_CUSTOMER_URL = "externalCustomerUrl"
        private const val EXTRA_EXTERNAL_CUSTOMER_REDIRECT_URL = "externalCustomerRedirectUrl"

        internal fun createIntent(
            context: Context,
            url: String,
            redirectUrl: String,
        ) = Intent(context, ExternalContactWebViewActivity::class.java).apply {
            putExtra(EXTRA_EXTERNAL_CUSTOMER_URL, url)
            putExtra(EXTRA_EXTERNAL_CUSTOMER_REDIRECT_URL, redirectUrl)
        }
    }

    private lateinit var binding: ActivityExternalContactBinding

    private lateinit var externalContactUrl: String

    private lateinit var externalContactRedirectUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExternalContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(this, getString(R.string.contact_details_title), true)
        // Both extras are required, so a launch that bypasses createIntent throws here and the
        // activity fails in onCreate.
        externalContactUrl = intent.getStringExtra(EXTRA_EXTERNAL_CUSTOMER_URL)
            ?: throw IllegalStateException("EXTRA_EXTERNAL_CUSTOMER_URL shouldn't be null.")
        externalContactRedirectUrl = intent.getStringExtra(EXTRA_EXTERNAL_CUSTOMER_REDIRECT_URL)
            ?: throw IllegalStateException("EXTRA_EXTERNAL_CUSTOMER_REDIRECT_URL shouldn't be null.")
        // INVISIBLE rather than GONE keeps the WebView laid out while it loads out of sight.
        binding.webViewLayout.root.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.webViewLayout.root.webViewClient = ExternalContactWebViewClient(
            redirectUrl = externalContactRedirectUrl,
            onRedirect = ::setResultAndFinish,
            onLoadAction = ::showWebView
        )
        // JavaScript and DOM storage are switched on before loadUrl, so the first page already has
        // them.
        binding.webViewLayout.root.settings.javaScriptEnabled = true
        binding.webViewLayout.root.settings.domStorageEnabled = true
        binding.webViewLayout.root.loadUrl(externalContactUrl)
    }

    /**
     * Called for every finished page, not only the first, so it can run many times; it only sets
     * visibility.
     */
    private fun showWebView() {
        binding.webViewLayout.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun setResultAndFinish() {
        // The caller's onActivityResult reacts only to RESULT_OK, which makes it clear its saved
        // form and reload.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
