/*
 * Forwards product-list URIs to ProductListFromUriActivity, passing the whole URI as the intent
 * data so that activity does its own reading of it. The handler only checks that the URI prefix
 * equals the products prefix resource and that ProductListUriParser finds something in it.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.renmero.mobile.android.common.activity.productlistfromuri.ProductListFromUriActivity
import com.renmero.mobile.android.core.common.navigation.DeepLinkHelper
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.util.link.ProductListUriParser
import fr.monoprix.ocommerce.R

internal class ProductListFromUriNavigationHandler : FromUriNavigationHandler {

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        val hasProductListPrefix = activity.resources.getString(R.string.uri_prefix_products) ==
            DeepLinkHelper.getUriPrefix(activity, uri)
        // An empty parse result means nothing usable to list, so such a URI is declined even with
        // the right prefix.
        val isEmpty = ProductListUriParser().parse(uri).isEmpty()

        return if (!hasProductListPrefix || isEmpty) {
            false
        } else {
            // The URI is attached unchanged; extraParameters are not forwarded.
            val intent = Intent(activity, ProductListFromUriActivity::class.java)
                .setData(uri)
            activity.startActivity(intent)
            true
        }
    }
}
