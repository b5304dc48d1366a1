/*
 * Declares the navigation actions of the product details screen without implementing them. Each
 * method takes an Android host, whether an Activity, an AppCompatActivity or a FragmentManager,
 * plus the data it needs. That data is usually a ProductDetailsEvent subtype, or else a reference,
 * plan, link or page-view id. Callers pick the host type the method asks for, so fragment-based
 * actions need a FragmentManager and screen launches need an Activity.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest

import java.util.UUID

interface ProductDetailsNavHelper {
    /**
     * This is the only method that needs an AppCompatActivity. It reports back through
     * onRegularUpdated with the affected product reference rather than returning a value.
     */
    fun addToRegulars(
        activity: AppCompatActivity,
        pageViewId: UUID,
        event: ProductDetailsEvent.AddToRegularsClickedEvent,
        onRegularUpdated: (RetailerProductReference) -> Unit,
    )

    fun navigateFromListClicked(
        fragmentManager: FragmentManager,
        event: ProductDetailsEvent.ListClickedEvent,
    )

    fun navigateFromCommunicationsBlock(
        activity: Activity,
        event: ProductDetailsEvent.CommunicationsBlockClickedEvent,
    )

    fun navigateFromPromotion(
        activity: Activity,
        event: ProductDetailsEvent.PromotionClickedEvent,
    )

    fun launchAdBannerDeepLink(
        activity: Activity,
        event: ProductDetailsEvent.LaunchAdBannerDeepLink,
    )

    fun showFinancingPlans(
        fragmentManager: FragmentManager,
        financingPlans: FinancingPlans,
    )

    fun navigateToProductClicked(
        activity: Activity,
        event: ProductDetailsEvent.ProductClickedEvent,
    )

    fun navigateToQuickAdd(
        fragmentManager: FragmentManager,
        event: ProductDetailsEvent.NavigateToQuickAdd,
    )

    fun navigateToImageDetail(
        activity: Activity,
        productImageRequest: ProductImageRequest,
    )

    /**
     * The result of the launched screen comes back through the given requestCode, which the caller
     * must match when handling the result.
     */
    fun navigateForResult(
        activity: Activity,
        requestCode: Int,
    )

    fun navigateToProductImages(
        fragmentManager: FragmentManager,
        retailerProductId: RetailerProductReference,
    )

    fun shareProduct(
        activity: Activity,
        shareLink: String,
    )

    fun showPageView(
        pageViewId: UUID,
        activity: Activity,
    )

    fun openWriteReview(
        fragmentManager: FragmentManager,
        retailerProductReference: RetailerProductReference,
    )

    /**
     * Unlike addToRegulars and showPageView, this method accepts a null pageViewId, so callers
     * without a page-view id can still invoke it.
     */
    fun handlePharmacyBadgeAction(
        pageViewId: UUID?,
        activity: Activity,
    )
}
