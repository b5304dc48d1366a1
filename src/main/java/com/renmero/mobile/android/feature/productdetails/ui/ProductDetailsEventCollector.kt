package com.renmero.mobile.android.feature.productdetails.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renmero.mobile.android.feature.productdetails.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each one-shot details event into navigation, a pager change or an accessibility
 * announcement. It holds the activity and view, so it should live only as long as the effect that
 * collects with it.
 */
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
            is ProductDetailsEvent.PromotionClickedEvent -> navHelper.openPromotion(activity, event)
            is ProductDetailsEvent.LaunchLoginEvent -> navHelper.launchLogin(activity, 60)
            is ProductDetailsEvent.ListClickedEvent -> navHelper.openList(activity.supportFragmentManager, event)
            is ProductDetailsEvent.AddToRegularsClickedEvent -> navHelper.openAddToRegulars(activity, viewModel.pageViewId, event, viewModel::onRegularUpdated)
            is ProductDetailsEvent.CommunicationsBlockClickedEvent -> navHelper.openCommunicationsBlock(activity, event)
            is ProductDetailsEvent.LaunchAdBannerDeepLink -> navHelper.launchAdBannerDeepLink(activity, event)
            is ProductDetailsEvent.NavigateToQuickAdd -> navHelper.navigateToQuickAdd(activity.supportFragmentManager, event)
            is ProductDetailsEvent.WriteReviewClickedEvent -> navHelper.openWriteReview(activity.supportFragmentManager, event.product)
            is ProductDetailsEvent.NavigateToAllReviews -> updateCurrentPage(Page.Reviews)
            is ProductDetailsEvent.FavouriteClickedEvent -> {
                // A favourite toggle has no screen change of its own, so the result is read out to
                // accessibility services.
                val message = if (event.isFavourite) {
                    activity.getString(R.string.accessibility_added_to, activity.getString(R.string.favourites))
                } else {
                    activity.getString(R.string.accessibility_removed_from, activity.getString(R.string.favourites))
                }
                view.announceForAccessibility(message)
            }
            is ProductDetailsEvent.ProductClickedEvent -> navHelper.openProduct(activity, event)
            is ProductDetailsEvent.ShowInstalmentsDialog -> navHelper.showInstalmentsDialog(activity.supportFragmentManager, event.instalments)
            is ProductDetailsEvent.PharmacyBadgeActionClickEvent -> navHelper.handlePharmacyBadgeAction(event.action, activity)
            is ProductDetailsEvent.ImageClickEvent -> navHelper.openImage(activity, event.image)
            is ProductDetailsEvent.ShareItemClickedEvent -> navHelper.shareItem(activity, event.item)
        }
    }
}
