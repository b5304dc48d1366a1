/*
 * Maps each event from the details view model to its effect. Most events go to
 * ProductDetailsNavHelper with the activity or its fragment manager. NavigateToAllReviews calls
 * back into the pager, and FavouriteClickedEvent speaks a message to accessibility services. emit
 * simply delegates to handleEvent, so events are handled in the order the flow emits them.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renmero.mobile.android.feature.productdetails.R
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailsEventCollector(
    private val navHelper: ProductDetailsNavHelper,
    private val activity: AppCompatActivity,
    private val viewModel: ProductDetailsViewModel,
    private val updateCurrentPage: (Page) -> Unit,
    private val view: View,
) : FlowCollector<ProductDetailsEvent> {
    override suspend fun emit(value: ProductDetailsEvent) = handleEvent(value)

    @Suppress("ComplexMethod")
    private suspend fun handleEvent(event: ProductDetailsEvent) {
        when (event) {
            is ProductDetailsEvent.PromotionClickedEvent -> navHelper.navigateFromPromotion(activity, event)
            is ProductDetailsEvent.LaunchLoginEvent -> navHelper.navigateForResult(activity, 60)
            is ProductDetailsEvent.ListClickedEvent -> navHelper.navigateFromListClicked(activity.supportFragmentManager, event)
            is ProductDetailsEvent.AddToRegularsClickedEvent -> viewModel.pageViewId?.let {
                navHelper.addToRegulars(activity, it, event) { viewModel.updateRegular(event.product.regular) }
            }
            is ProductDetailsEvent.CommunicationsBlockClickedEvent -> navHelper.navigateFromCommunicationsBlock(activity, event)
            is ProductDetailsEvent.LaunchAdBannerDeepLink -> navHelper.launchAdBannerDeepLink(activity, event)
            is ProductDetailsEvent.NavigateToQuickAdd -> navHelper.navigateToQuickAdd(activity.supportFragmentManager, event)
            is ProductDetailsEvent.WriteReviewClickedEvent -> navHelper.openWriteReview(activity.supportFragmentManager, event.retailerProductReference)
            is ProductDetailsEvent.NavigateToAllReviews -> updateCurrentPage(Page.Reviews)
            is ProductDetailsEvent.FavouriteClickedEvent -> {
                // Builds the spoken text from an added-to or removed-from template, using the
                // localised favourites name as its argument.
                val message = if (event.isFavourite) {
                    activity.getString(R.string.accessibility_added_to, activity.getString(R.string.favourites))
                } else {
                    activity.getString(R.string.accessibility_removed_from, activity.getString(R.string.favourites))
                }
                // Spoken by screen readers only: this gives no visual feedback.
                view.announceForAccessibility(message)
            }
            is ProductDetailsEvent.ProductClickedEvent -> navHelper.navigateToProductClicked(activity, event)
            is ProductDetailsEvent.ShowInstalmentsDialog -> navHelper.showFinancingPlans(activity.supportFragmentManager, event.instalmentPlans)
            is ProductDetailsEvent.PharmacyBadgeActionClickEvent -> navHelper.handlePharmacyBadgeAction(event.pageViewId, activity)
            is ProductDetailsEvent.ImageClickEvent -> navHelper.navigateToImageDetail(activity, event.imageRequest)
            is ProductDetailsEvent.ShareItemClickedEvent -> navHelper.shareProduct(activity, event.item)
        }
    }
}
