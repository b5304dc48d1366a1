/*
 * Carries out the navigation the product details screen asks for. Most methods take the event or
 * data the screen raised and pass its fields to one injected launcher, show a bottom sheet on the
 * given FragmentManager, or start an activity or the system share chooser. The class keeps no
 * state between calls beyond its injected collaborators. Deep links get their tracking data from
 * the private trackingData helper, so communications blocks and ad banners send the same map
 * shape.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.feature.instalments.productdetails.ui.ShowProductDetailsPaymentInstalments
import com.renmero.mobile.android.feature.productdetails.imagedetail.ui.ImageDetailActivity
import com.renmero.mobile.android.feature.productdetails.productreview.ui.WriteProductReviewBottomSheetFragment
import com.renmero.mobile.android.feature.promotion.navigation.PromotionActivityLauncherImpl
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragmentArgs
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars
import com.renmero.mobile.android.service.ExternalUriService
import java.util.UUID
import javax.inject.Inject

/**
 * The product details screen's navigation: promotions, links, other products, quick add, the image gallery,
 * login, reviews, the instalment plans, sharing, the add-to-lists sheet and the add-to-regulars sheet.
 */
class ProductDetailsNavHelperImpl @Inject constructor(
    private val authenticationLauncher: AuthenticationLauncher,
    private val showAddToRegulars: ShowAddToRegulars,
    private val externalUriService: ExternalUriService,
    private val showQuickAddDialog: ShowQuickAddDialog,
    private val productDetailActivityLauncher: ProductDetailActivityLauncher,
    private val pharmacyBadgeAction: PharmacyBadgeAction,
    private val showPaymentInstalments: ShowProductDetailsPaymentInstalments,
) : ProductDetailsNavHelper {

    /**
     * The regulars sheet reports back through the lambda, but onRegularUpdated runs only for a
     * Created result and receives that product's retailer reference. Any other result is dropped
     * here.
     */
    override fun addToRegulars(
        activity: AppCompatActivity,
        pageViewId: UUID,
        event: ProductDetailsEvent.AddToRegularsClickedEvent,
        onRegularUpdated: (RetailerProductReference) -> Unit,
    ) = showAddToRegulars.showFromActivity(activity, pageViewId, event.analyticsData, event.product) { result ->
        if (result is ShowAddToRegulars.Result.Created) onRegularUpdated(result.product.retailerProductReference)
    }

    /**
     * The sheet's arguments come from the event's product, page view id and analytics data. Its
     * tag is the class's simple name, so every sheet shown here carries the same tag.
     */
    override fun navigateFromListClicked(fragmentManager: FragmentManager, event: ProductDetailsEvent.ListClickedEvent) =
        ShoppingListsProductBottomSheetFragment.newInstance(
            ShoppingListsProductBottomSheetFragmentArgs(event.product, event.pageViewId, event.analyticsData),
        ).show(fragmentManager, ShoppingListsProductBottomSheetFragment::class.java.simpleName)

    /**
     * The event's uri opens as a deep link. An event without a trackingId sends an empty tracking
     * map rather than none.
     */
    override fun navigateFromCommunicationsBlock(activity: Activity, event: ProductDetailsEvent.CommunicationsBlockClickedEvent) {
        externalUriService.launchDeepLink(activity, event.uri, trackingData(event.trackingId))
    }

    /**
     * A fresh PromotionActivityLauncherImpl is built on each call instead of being injected, and
     * null is passed as its last argument.
     */
    override fun navigateFromPromotion(activity: Activity, event: ProductDetailsEvent.PromotionClickedEvent) {
        PromotionActivityLauncherImpl().launchPromotion(activity, event.promotionReference, event.promotionType, null)
    }

    /**
     * Takes the same path as the communications block, with the banner's deepLink and its optional
     * trackingId.
     */
    override fun launchAdBannerDeepLink(activity: Activity, event: ProductDetailsEvent.LaunchAdBannerDeepLink) {
        externalUriService.launchDeepLink(activity, event.deepLink, trackingData(event.trackingId))
    }

    /**
     * The plans are passed unchanged to the instalments presenter, which shows them on the given
     * FragmentManager.
     */
    override fun showFinancingPlans(fragmentManager: FragmentManager, financingPlans: FinancingPlans) {
        showPaymentInstalments.show(fragmentManager, financingPlans)
    }

    /**
     * The event's index becomes the opened product's position, and its group contribution,
     * featured flag and analytics data go along with it.
     */
    override fun navigateToProductClicked(activity: Activity, event: ProductDetailsEvent.ProductClickedEvent) {
        productDetailActivityLauncher.launch(
            context = activity,
            productReference = event.retailerProductReference,
            contribution = event.groupContribution,
            featured = event.featured,
            analyticsData = event.analyticsData,
            position = event.index,
        )
    }

    override fun navigateToQuickAdd(fragmentManager: FragmentManager, event: ProductDetailsEvent.NavigateToQuickAdd) {
        showQuickAddDialog.show(fragmentManager, event.product, event.analyticsData)
    }

    /**
     * The gallery opens at the request's startingPosition among its imageIds, for the request's
     * retailer product.
     */
    override fun navigateToImageDetail(activity: Activity, productImageRequest: ProductImageRequest) {
        ImageDetailActivity.start(
            from = activity,
            startingPosition = productImageRequest.startingPosition,
            retailerProductId = productImageRequest.retailerProductReference,
            imageIds = productImageRequest.imageIds,
        )
    }

    /**
     * Starts login for a result. The caller picks requestCode and matches it when the answer comes
     * back.
     */
    override fun navigateForResult(activity: Activity, requestCode: Int) {
        authenticationLauncher.launchForResult(activity, requestCode)
    }

    override fun navigateToProductImages(fragmentManager: FragmentManager, retailerProductId: RetailerProductReference) = Unit

    override fun shareProduct(activity: Activity, shareLink: String) {
        // A plain-text ACTION_SEND carrying the link as EXTRA_TEXT lets any app that accepts
        // shared text receive it.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink)
        // The chooser's title is null, so the system shows its default title.
        activity.startActivity(Intent.createChooser(send, null))
    }

    override fun showPageView(pageViewId: UUID, activity: Activity) = Unit

    override fun openWriteReview(fragmentManager: FragmentManager, retailerProductReference: RetailerProductReference) {
        WriteProductReviewBottomSheetFragment.newInstance(retailerProductReference)
            .show(fragmentManager, WriteProductReviewBottomSheetFragment::class.java.simpleName)
    }

    /**
     * pharmacyBadgeAction is called as a function. A null pageViewId is passed through unchanged.
     */
    override fun handlePharmacyBadgeAction(pageViewId: UUID?, activity: Activity) {
        pharmacyBadgeAction(pageViewId, activity)
    }

    /**
     * A UUID gives a one-entry map under "sourceEventId". A null trackingId gives an empty map,
     * because orEmpty replaces the null that let returns.
     */
    private fun trackingData(trackingId: UUID?): Map<String, Any> =
        trackingId?.let { mapOf("sourceEventId" to it) }.orEmpty()
}
