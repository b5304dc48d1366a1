/*
 * Checks how `PspWeb3DSChallengeWebViewClient` handles navigation during a 3-D Secure challenge.
 * The client is built with success, error and cancel paths and a token parameter name, plus
 * callbacks that append to `outcomes` in call order. `follow` passes a URL to
 * `shouldOverrideUrlLoading`; true means the client handled it and a callback ran, false means the
 * WebView loads the page itself.
 */
package com.renmero.mobile.android.lib.payment

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.lib.payment.ui.PspWeb3DSChallengeWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The 3-D Secure challenge page: where it returns to tells the payment screens whether the challenge passed (with
 * the token), failed or was cancelled; any other page loads as usual.
 */
@RunWith(AndroidJUnit4::class)
class PspWeb3DSChallengeWebViewClientTest {

    /**
     * One entry per callback, in call order.
     */
    private val outcomes = mutableListOf<String>()

    private val client = PspWeb3DSChallengeWebViewClient(
        params = PspWeb3DSChallenge(
            p1 = "1", p2 = "2", p3 = "3", p4 = "4", md = "md", acsUrl = "https://acs.example/challenge",
            pspName = "psp", successUrl = "/3ds/success", errorUrl = "/3ds/error", cancelUrl = "/3ds/cancel",
            tokenParameterName = "threeDsToken",
        ),
        on3DSSuccess = { psp, token -> outcomes += "success $psp $token" },
        on3DSError = { outcomes += "error" },
        onUserCancelled = { outcomes += "cancelled" },
        uriParser = UriParser(),
    )

    /**
     * The client is called without a WebView.
     */
    private fun follow(url: String) = client.shouldOverrideUrlLoading(null, request(url))

    @Test
    fun `returning to the success page passes the token on`() {
        // The token is read from the query parameter named in the params.
        assertTrue(follow("https://shop.example/3ds/success?threeDsToken=T-42"))

        assertEquals(listOf("success psp T-42"), outcomes)
    }

    @Test
    fun `a success page without the token counts as a failed challenge`() {
        // The success path without `threeDsToken` calls the error callback, not success.
        assertTrue(follow("https://shop.example/3ds/success?other=1"))

        assertEquals(listOf("error"), outcomes)
    }

    @Test
    fun `the error and cancel pages are reported and other pages load as usual`() {
        assertTrue(follow("https://shop.example/3ds/error"))
        assertTrue(follow("https://shop.example/3ds/cancel"))
        // Not one of the three paths, so the client returns false and runs no callback.
        assertFalse(follow("https://acs.example/challenge/step-2"))
        // A null request is left to the WebView too.
        assertFalse(client.shouldOverrideUrlLoading(null, null as WebResourceRequest?))

        assertEquals(listOf("error", "cancelled"), outcomes)
    }

    /**
     * A main-frame GET without a gesture or headers; only the URL varies between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
