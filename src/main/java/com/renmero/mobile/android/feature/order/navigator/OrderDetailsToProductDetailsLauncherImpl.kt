/*
 * Checks that it was given OrderDetailsToProductDetailsParams, then passes
 * ProductDetailActivityLauncher the product's reference, campaign, analytics data and list
 * position. It adds the value the basket returns for the product's restriction group.
 */
package com.renmero.mobile.android.feature.order.navigator

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsToProductDetailsParams
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.core.basket.data.BasketManager
import javax.inject.Inject

/**
 * Opens the details of an order's product, with what the basket already holds of the product's quantity-restriction
 * group.
 */
class OrderDetailsToProductDetailsLauncherImpl @Inject constructor(
    private val basketManager: BasketManager,
    private val productDetailActivityLauncher: ProductDetailActivityLauncher,
) : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Any other params type throws IllegalArgumentException, so this navigator must be bound
        // only to its own route.
        require(params is OrderDetailsToProductDetailsParams) { "This navigator requires OrderDetailsToProductDetailsParams" }
        val product = params.product
        // A product with no restriction group passes a null id to the basket lookup.
        // requireActivity throws if the fragment is detached.
        productDetailActivityLauncher.launch(
            context = params.fragment.requireActivity(),
            productReference = product.retailerProductReference,
            contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
            promotedCampaign = product.promotedCampaign,
            analyticsData = params.analyticsData,
            position = params.position,
        )
    }
}
