package com.renmero.mobile.android.util.link

import android.net.Uri

/**
 * Reads the products a product list link names: renmero://shop/{storeId}/products?ids=a,b,c gives
 * the retailer product ids a, b and c, in the link's order.
 */
class ProductListUriParser {

    /** The product ids of [uri]'s ids parameter, blanks left out; empty when it has none. */
    fun parse(uri: Uri): List<String> =
        uri.getQueryParameters(QUERY_PARAM_IDS)
            .flatMap { it.split(SEPARATOR) }
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    private companion object {
        const val QUERY_PARAM_IDS = "ids"
        const val SEPARATOR = ','
    }
}
