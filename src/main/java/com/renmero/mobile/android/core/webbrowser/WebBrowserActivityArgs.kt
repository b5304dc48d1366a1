package com.renmero.mobile.android.core.webbrowser

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * What a [WebBrowserActivity] opens: the page [url]; with [openLinksExternally] the links that leave the page's site
 * open in the browser; [showAddressAddedMessage] for a page opened after an address was added; [differentiationId]
 * is the page view (or analytics differentiation id) the page was opened from.
 */
data class WebBrowserActivityArgs(
    val url: String,
    val openLinksExternally: Boolean = false,
    val showAddressAddedMessage: Boolean = false,
    val differentiationId: Serializable? = null,
) : NavArgs {

    fun toBundle(): Bundle = bundleOf(
        KEY_URL to url,
        KEY_OPEN_LINKS_EXTERNALLY to openLinksExternally,
        KEY_SHOW_ADDRESS_ADDED_MESSAGE to showAddressAddedMessage,
        KEY_DIFFERENTIATION_ID to differentiationId,
    )

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_OPEN_LINKS_EXTERNALLY = "openLinksExternally"
        private const val KEY_SHOW_ADDRESS_ADDED_MESSAGE = "showAddressAddedMessage"
        private const val KEY_DIFFERENTIATION_ID = "differentiationId"

        @JvmStatic
        fun fromBundle(bundle: Bundle): WebBrowserActivityArgs = WebBrowserActivityArgs(
            url = requireNotNull(bundle.getString(KEY_URL)) { "A web page needs its url" },
            openLinksExternally = bundle.getBoolean(KEY_OPEN_LINKS_EXTERNALLY),
            showAddressAddedMessage = bundle.getBoolean(KEY_SHOW_ADDRESS_ADDED_MESSAGE),
            differentiationId = bundle.getSerializable(KEY_DIFFERENTIATION_ID),
        )
    }
}
