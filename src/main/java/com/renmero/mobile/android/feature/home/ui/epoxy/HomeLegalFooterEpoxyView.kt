/*
 * Gives Epoxy a legal footer with a title, a tappable header that shows or hides the legal text,
 * and two WebViews loaded from HTML strings. A link tapped in either WebView is not opened there
 * but handed to the link callback as a URL string. The shown or hidden state lives only in a local
 * flag inside the init block.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.feature.home.databinding.HomeLegalFooterBinding

@ModelView
class HomeLegalFooterEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = HomeLegalFooterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read at click time, not when the WebViews are set up, so the callback can be set after init
     * and a new one replaces the old.
     */
    private var linkClickListener: ((String) -> Unit)? = null

    init {
        // Starts as true, so the first tap on the header hides the legal text. The flag lives in
        // the click lambda's closure and is not reset when the view is bound again.
        var isLegalTextShown = true
        configureWebView(binding.webViewFirstItem)
        configureWebView(binding.webViewSecondItem)
        binding.legalHeader.setOnClickListener {
            isLegalTextShown = toggleLegalText(isLegalTextShown)
        }
    }

    fun setFooterTitle(headerText: CharSequence?) {
        binding.footerTitle.text = headerText
    }

    private fun configureWebView(webView: WebView) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true

        // Each navigation request is caught here and the method returns true, so the WebView never
        // loads the URL itself. When no listener is set the tap has no effect.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.let {
                    linkClickListener?.invoke(it.toString())
                }
                return true
            }
        }
    }

    private fun loadHtml(webView: WebView, data: String?) {
        // A null string loads nothing, so whatever page the WebView already holds stays shown.
        data?.let {
            // With a null base URL, the HTML loads with no page address, and the MIME type carries
            // the UTF-8 charset.
            webView.loadDataWithBaseURL(null, it, "text/html; charset=utf-8", "utf8", null)
        }
    }

    fun setLinkClickListener(callback: (String) -> Unit) {
        linkClickListener = callback
    }

    // Flips the legal text visibility and returns the new shown state.
    private fun toggleLegalText(isLegalTextShown: Boolean): Boolean {
        return binding.run {
            if (isLegalTextShown) {
                expandIcon.setImageResource(R.drawable.ic_expand_more)
                legalTextContainer.visibility = View.GONE
                false
            } else {
                expandIcon.setImageResource(R.drawable.ic_expand_less)
                legalTextContainer.visibility = View.VISIBLE
                true
            }
        }
    }

    @ModelProp
    fun setHtmlDataForItemOne(htmlString: String?) {
        loadHtml(
            binding.webViewFirstItem,
            htmlString,
        )
    }

    @ModelProp
    fun setHtmlDataForItemTwo(htmlString: String?) {
        loadHtml(
            binding.webViewSecondItem,
            htmlString,
        )
    }
}
