/*
 * Builds an explicit intent for the product details activity from a class name string and starts
 * it; launch only wraps getIntent with startActivity. Each argument goes into its own extra under
 * the keys in the companion object, and the receiving screen must read them with the same names
 * and types.
 */
package com.renmero.mobile.android.lib.productdetail.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import javax.inject.Inject

/**
 * Opens the product details screen of one product. The screen lives in the app's product details
 * feature, so it is named by class name and reads its arguments from the extras below.
 */
class ProductDetailActivityLauncher @Inject constructor() {

    /**
     * The default analytics data has no list and position -1. The clicked index extra is added
     * only when position is non-null, so the receiver must treat it as optional.
     */
    fun getIntent(
        context: Context,
        retailerProductId: RetailerProductReference,
        contribution: Double = 0.0,
        featured: Boolean = false,
        available: Boolean = true,
        promotedCampaign: PromotedCampaign? = null,
        analyticsData: AnalyticsProductListData = AnalyticsProductListData(null, -1),
        position: Int? = null,
    ): Intent =
        Intent()
            .setClassName(context, PRODUCT_DETAILS_ACTIVITY)
            .putExtra(EXTRA_RETAILER_PRODUCT_REFERENCE, retailerProductId)
            .putExtra(EXTRA_GROUP_CONTRIBUTION, contribution)
            .putExtra(EXTRA_REACHED_FROM_FEATURED_PRODUCT, featured)
            .putExtra(EXTRA_AVAILABLE, available)
            .putExtra(EXTRA_PROMOTED_CAMPAIGN, promotedCampaign)
            .putExtra(EXTRA_ANALYTICS_DATA, analyticsData)
            .apply { position?.let { putExtra(EXTRA_PRODUCT_CLICKED_INDEX, it) } }

    fun launch(
        context: Activity,
        productReference: RetailerProductReference,
        contribution: Double = 0.0,
        featured: Boolean = false,
        available: Boolean = true,
        promotedCampaign: PromotedCampaign? = null,
        analyticsData: AnalyticsProductListData = AnalyticsProductListData(null, -1),
        position: Int? = null,
    ) {
        // The activity also serves as the context whose package name is paired with the class name
        // in the intent.
        context.startActivity(
            getIntent(context, productReference, contribution, featured, available, promotedCampaign, analyticsData, position),
        )
    }

    companion object {
        /**
         * Must match the fully qualified name of the activity declared in the manifest, or
         * startActivity cannot resolve the intent.
         */
        const val PRODUCT_DETAILS_ACTIVITY = "com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity"
        const val EXTRA_RETAILER_PRODUCT_REFERENCE = "extra_retailer_product_reference"
        const val EXTRA_GROUP_CONTRIBUTION = "extra_group_contribution"
        const val EXTRA_REACHED_FROM_FEATURED_PRODUCT = "extra_reached_from_featured_product"
        const val EXTRA_AVAILABLE = "extra_available"
        const val EXTRA_PROMOTED_CAMPAIGN = "extra_promoted_campaign"
        const val EXTRA_ANALYTICS_DATA = "extra_analytics_data"
        const val EXTRA_PRODUCT_CLICKED_INDEX = "extra_product_clicked_index"
    }
}
