package com.renmero.mobile.android.feature.favorites.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerViewModel.FavoritesContainerTab
import com.renmero.mobile.android.feature.favorites.ui.compose.FavoritesComposeFragment
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopTabFragment
import com.renmero.mobile.android.feature.regulars.mainscreen.ui.RegularsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsFragment

/** The favourites container's pages: one screen a tab, in the order of [tabs]. */
class FavoritesContainerAdapter(
    fragment: Fragment,
    val tabs: List<FavoritesContainerTab>,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    /** The favourites tab shows its Compose version while the compose_favorites flag is on, its Epoxy one otherwise. */
    override fun createFragment(position: Int): Fragment =
        if (tabs[position] == FavoritesContainerTab.FAVORITES && isFeatureEnabled(FeatureFlag.COMPOSE_FAVORITES)) {
            FavoritesComposeFragment()
        } else {
            screens.getValue(tabs[position])()
        }

    companion object {
        /** The screen of each tab that the build holds (build/sources.txt says which wait for theirs). */
        val screens: Map<FavoritesContainerTab, () -> Fragment> = mapOf(
            FavoritesContainerTab.FAVORITES to { FavoritesFragment() },
            FavoritesContainerTab.SMART_SHOP to { InstantShopTabFragment() },
            FavoritesContainerTab.REGULARS to { RegularsFragment() },
            FavoritesContainerTab.SHOPPING_LISTS to { ShoppingListsFragment() },
        )
    }
}
