/*
 * Reads the product details screen's launch arguments out of its intent and fills in defaults
 * where an extra is absent.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.content.Intent
import android.os.Build
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher

/** The product details screen's arguments, read from the extras ProductDetailActivityLauncher puts in its intent. */
data class ProductDetailsArgs(
    val retailerProductReference: RetailerProductReference,
    val groupContribution: Double,
    val reachedFromFeaturedProduct: Boolean,
    val analyticsData: AnalyticsProductListData,
    val productClickedIndex: Int?,
    val promotedCampaign: PromotedCampaign?,
) {
    companion object {
        /**
         * Throws IllegalArgumentException when the intent or its extras are null, or when the
         * product reference is missing. Other values fall back: contribution 0.0, featured false,
         * and analytics data built from null and -1.
         */
        fun fromIntent(intent: Intent?): ProductDetailsArgs {
            val extras = requireNotNull(intent?.extras) { "product details opened without its arguments" }
            // intent!! cannot fail here, because non-null extras imply a non-null intent. The
            // clicked index is read only when its key is present, so an absent index stays null
            // instead of the 0 that getInt would return.
            return ProductDetailsArgs(
                retailerProductReference = requireNotNull(
                    intent!!.parcelable<RetailerProductReference>(ProductDetailActivityLauncher.EXTRA_RETAILER_PRODUCT_REFERENCE),
                ),
                groupContribution = extras.getDouble(ProductDetailActivityLauncher.EXTRA_GROUP_CONTRIBUTION),
                reachedFromFeaturedProduct = extras.getBoolean(ProductDetailActivityLauncher.EXTRA_REACHED_FROM_FEATURED_PRODUCT),
                analyticsData = intent.parcelable(ProductDetailActivityLauncher.EXTRA_ANALYTICS_DATA)
                    ?: AnalyticsProductListData(null, -1),
                productClickedIndex = ProductDetailActivityLauncher.EXTRA_PRODUCT_CLICKED_INDEX
                    .takeIf(extras::containsKey)?.let(extras::getInt),
                promotedCampaign = intent.parcelable(ProductDetailActivityLauncher.EXTRA_PROMOTED_CAMPAIGN),
            )
        }

        /**
         * Chooses the Parcelable getter by platform level.
         */
        private inline fun <reified T : android.os.Parcelable> Intent.parcelable(name: String): T? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 on, the typed getter checks the value's class itself.
                getParcelableExtra(name, T::class.java)
            } else {
                // Before API 33, the untyped getter is used, and the safe cast turns a value of
                // another type into null.
                @Suppress("DEPRECATION")
                getParcelableExtra(name) as? T
            }
    }
}
