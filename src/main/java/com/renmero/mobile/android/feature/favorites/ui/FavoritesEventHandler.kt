/*
 * Turns each FavoritesViewModel event into an action of the given fragment: navigation to product
 * detail, browse, a promotion, shopping lists or back, a sort, filter or quick add dialog, a deep
 * link, or the pharmacy badge. The sort and filter dialogs report their choice back into the same
 * view model through applySortAndFilters, closing the loop from event to reloaded list. Those two
 * dialogs are tied to the fragment's view lifecycle owner, so for their events handle must run
 * while the fragment has a view.
 */
package com.renmero.mobile.android.feature.favorites.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.BrowseCategories
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.GoToPromotion
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.LaunchAdBannerDeepLink
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.NavigateToQuickAdd
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.PharmacyBadgeClicked
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.PopBackStack
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ProductClicked
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ShowFilterOptions
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ShowProductBottomSheet
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ShowSortOptions
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerParams
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentParams
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import javax.inject.Inject

/**
 * What a favourites screen does on [FavoritesViewModel]'s events, from the [Fragment] that shows it: the Epoxy
 * [FavoritesFragment] and the Compose version's fragment follow them alike.
 */
class FavoritesEventHandler @Inject constructor(
    private val navigator: ShoppingNavigator,
    private val showSortDialog: ShowSortDialog,
    private val showFilterDialog: ShowFilterDialog,
    private val showQuickAddDialog: ShowQuickAddDialog,
    private val launchDeepLink: LaunchDeepLink,
    private val pharmacyBadgeAction: PharmacyBadgeAction,
) {
    /**
     * with(fragment) makes the fragment the receiver, so requireActivity, childFragmentManager and
     * this below all refer to it.
     */
    fun handle(fragment: Fragment, viewModel: FavoritesViewModel, event: FavoritesEvent) = with(fragment) {
        // Each branch needs only the event's own fields, except the sort and filter branches,
        // which also call back into viewModel.
        when (event) {
            is ProductClicked -> navigator.navigate(
                ProductDetailParams(
                    requireActivity(),
                    event.retailerProductId,
                    event.contribution,
                    event.featured,
                    promotedCampaign = null,
                    analyticsData = event.analyticsData,
                    position = event.index,
                ),
            )
            // Leaves the favourites screen through the pop action defined for it in the navigation
            // graph.
            PopBackStack -> findNavController().navigateSafely(this, R.id.action_favorites_pop_back_stack)
            BrowseCategories ->
                navigator.navigate(BrowseContainerParams(this))
            is GoToPromotion ->
                navigator.navigate(PromotionFragmentParams(this, event.promotionId, event.promotionType, event.sourceEventId))
            is ShowSortOptions -> showSortDialog.show(childFragmentManager, viewLifecycleOwner, event.sortOptions.filterIsInstance<SortOption>()) {
                // The dialog hands back the chosen sort option id, and its options were narrowed
                // to SortOption instances first.
                viewModel.applySortAndFilters(sortOptionId = it)
            }
            is ShowFilterOptions ->
                showFilterDialog.show(childFragmentManager, viewLifecycleOwner, event.filterGroups.filterIsInstance<FilterGroup>(), event.pageViewId) {
                    // Flattens each group's selected filters to group=filter strings. Group diet
                    // with vegan and organic selected, plus group brand with none selected, gives
                    // [diet=vegan, diet=organic], the form the repository joins with &.
                    viewModel.applySortAndFilters(sortFiltersIds = it.flatMap { group -> group.filters.filter { f -> f.isSelected }.map { f -> "${group.id}=${f.id}" } })
                }
            is ShowProductBottomSheet ->
                navigator.navigate(FragmentToShoppingListsProductParams(this, event.pageViewId, event.product, event.analyticsData))
            // The dialog's result comes back through the listener that FavoritesFragment registers in
            // registerQuickAddResultListener.
            is NavigateToQuickAdd -> showQuickAddDialog.show(childFragmentManager, event.product, event.data)
            is LaunchAdBannerDeepLink -> {
                // The title is always passed, and sourceEventId only when present, since the map's
                // values are non-null.
                val params = hashMapOf<String, Any>("title" to event.title)
                event.sourceEventId?.let { sourceEventId ->
                    params["sourceEventId"] = sourceEventId
                }
                // requireActivity throws if the fragment is not attached to an activity.
                launchDeepLink(requireActivity(), event.uri, params)
            }
            is PharmacyBadgeClicked -> pharmacyBadgeAction.open(event.pageViewId, activity)
        }
    }
}
