/*
 * Opens the product details screen for a ProductDetailRoute by handing the route's parameters to
 * ProductDetailActivityLauncher.
 */
package com.renmero.mobile.android.feature.productdetails.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import javax.inject.Inject

/** Serves ProductDetailRoute: opens the details of the product that the lists hand on in [ProductDetailParams]. */
class ProductDetailNavigator @Inject constructor(
    private val productDetailActivityLauncher: ProductDetailActivityLauncher,
) : Navigator {
    override fun navigate(params: Navigator.Params) {
        // Relies on the params being ProductDetailParams, as the route's map key implies. Any
        // other type throws ClassCastException.
        val details = params as ProductDetailParams
        // Some fields change name on the way: quantity goes out as contribution, and isAlternative
        // goes out as featured.
        productDetailActivityLauncher.launch(
            context = details.source,
            productReference = details.product,
            contribution = details.quantity,
            featured = details.isAlternative,
            promotedCampaign = details.promotedCampaign,
            analyticsData = details.analyticsData,
            position = details.position,
        )
    }
}
