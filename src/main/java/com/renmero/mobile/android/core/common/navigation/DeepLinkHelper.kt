package com.renmero.mobile.android.core.common.navigation

import android.content.Context
import android.net.Uri
import com.renmero.mobile.android.core.R

/**
 * Reads the app's links: renmero://shop/{storeId}/{prefix}/… and their web forms
 * https://shop/{storeId}/{prefix}/… and https://{host}/shop/{storeId}/{prefix}/….
 */
object DeepLinkHelper {

    private const val SHOP_SEGMENT = "shop"

    /**
     * The first path segment after the store id, which names the kind of screen the link opens,
     * or null when the link has none.
     */
    @JvmStatic
    fun getUriPrefix(context: Context, uri: Uri): String? {
        val segments = uri.pathSegments
        val isShopHost = uri.host == SHOP_SEGMENT || uri.scheme == context.getString(R.string.uri_custom_scheme)
        val storeIdIndex = if (!isShopHost && segments.firstOrNull() == SHOP_SEGMENT) 1 else 0
        return segments.getOrNull(storeIdIndex + 1)
    }
}
