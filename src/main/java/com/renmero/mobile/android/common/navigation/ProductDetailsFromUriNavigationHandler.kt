/*
 * Opens the product detail screen when a URI carries the product details prefix and also yields a
 * product reference. Both checks are computed before either is tested. The launch is delegated to
 * the injected ProductDetailActivityLauncher, with the activity as context.
 */
package com.renmero.mobile.android.common.navigation

import android.app.Activity
import android.net.Uri
import com.renmero.mobile.android.core.common.navigation.DeepLinkHelper
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsUriParser
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import fr.monoprix.ocommerce.R

internal class ProductDetailsFromUriNavigationHandler(
    private val activityLauncherImpl: ProductDetailActivityLauncher,
) : FromUriNavigationHandler {

    override fun handle(
        activity: Activity,
        uri: Uri,
        extraParameters: Map<String, Any?>,
    ): Boolean {
        val hasProductDetailsPrefix = activity.resources.getString(R.string.uri_prefix_product_details) ==
            DeepLinkHelper.getUriPrefix(activity, uri)
        // A new parser is created on every call, and parsing runs even when the prefix has already
        // failed to match.
        val productReference = ProductDetailsUriParser().parseProductReference(uri)

        // A null reference means the URI holds no product to show, so the handler declines even
        // when the prefix matches.
        if (!hasProductDetailsPrefix || productReference == null) {
            return false
        }

        activityLauncherImpl.launch(
            context = activity,
            productReference = productReference,
        )
        return true
    }
}
