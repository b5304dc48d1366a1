package com.renmero.mobile.android.core.webbrowser

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * What a [WebBrowserActivity] opens: the page [url]; with [clearCookies] the web view drops the cookies of earlier
 * visits first; [showAddressAddedMessage] for a page opened after an address was added; [differentiationId]
 * is the page view (or analytics differentiation id) the page was opened from.
 */
data class WebBrowserActivityArgs(
    val url: String,
    val clearCookies: Boolean = false,
    val showAddressAddedMessage: Boolean = false,
    val differentiationId: Serializable? = null,
) : NavArgs {

    fun toBundle(): Bundle = bundleOf(
        KEY_URL to url,
        KEY_CLEAR_COOKIES to clearCookies,
        KEY_SHOW_ADDRESS_ADDED_MESSAGE to showAddressAddedMessage,
        KEY_DIFFERENTIATION_ID to differentiationId,
    )

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_CLEAR_COOKIES = "clearCookies"
        private const val KEY_SHOW_ADDRESS_ADDED_MESSAGE = "showAddressAddedMessage"
        private const val KEY_DIFFERENTIATION_ID = "differentiationId"

        @JvmStatic
        fun fromBundle(bundle: Bundle): WebBrowserActivityArgs = WebBrowserActivityArgs(
            url = requireNotNull(bundle.getString(KEY_URL)) { "A web page needs its url" },
            clearCookies = bundle.getBoolean(KEY_CLEAR_COOKIES),
            showAddressAddedMessage = bundle.getBoolean(KEY_SHOW_ADDRESS_ADDED_MESSAGE),
            differentiationId = bundle.getSerializable(KEY_DIFFERENTIATION_ID),
        )
    }
}
