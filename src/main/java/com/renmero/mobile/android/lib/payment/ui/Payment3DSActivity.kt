// Stand-in for the payment provider's 3-D Secure screen (payments are not rebuilt here): it loads the challenge's
// page in a web view and hands back the token its success URL carries.
package com.renmero.mobile.android.lib.payment.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.core.content.IntentCompat
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.core.util.UriParser

/**
 * Runs a [PspWeb3DSChallenge]: RESULT_OK with the token when the page reaches its success URL, RESULT_CANCELED when
 * the customer cancels, [RESULT_ERROR] when the challenge fails.
 */
class Payment3DSActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val challenge = IntentCompat.getParcelableExtra(intent, EXTRA_CHALLENGE, PspWeb3DSChallenge::class.java)
            ?: return finish()
        val webView = WebView(this)
        setContentView(webView)
        webView.webViewClient = PspWeb3DSChallengeWebViewClient(
            challenge,
            { _, token -> finishWith(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token)) },
            { finishWith(RESULT_ERROR, null) },
            { finishWith(RESULT_CANCELED, null) },
            UriParser(),
        )
        @Suppress("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(challenge.acsUrl)
    }

    private fun finishWith(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }

    companion object {
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
        private const val EXTRA_CHALLENGE = "challenge"
        private const val EXTRA_TOKEN = "token"

        fun createIntent(context: Context, challenge: PspWeb3DSChallenge): Intent =
            Intent(context, Payment3DSActivity::class.java).putExtra(EXTRA_CHALLENGE, challenge)

        /** The challenge's token when it passed, else null (the result code then says how it ended). */
        fun parseResult(result: ActivityResult): String? =
            result.data?.getStringExtra(EXTRA_TOKEN)?.takeIf { result.resultCode == Activity.RESULT_OK }
    }
}
