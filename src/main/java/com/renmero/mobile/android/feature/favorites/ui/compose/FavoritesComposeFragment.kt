package com.renmero.mobile.android.feature.favorites.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ProductClicked
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel.FavoritesEvent.ShowProductBottomSheet
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class FavoritesComposeFragment : Hilt_FavoritesComposeFragment() {
    // the screen's view model (FavoritesScreen's viewModel() finds this fragment's)
    private val viewModel: FavoritesViewModel by viewModels()

    @Inject
    lateinit var productDetailActivityLauncher: ProductDetailActivityLauncher

    @Inject
    lateinit var navigator: ShoppingNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        // requireContext throws if the fragment is detached, but onCreateView runs only while it
        // is attached.
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // each new fragment view builds a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                FavoritesScreen(resolveFragment = { this@FavoritesComposeFragment })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a card's tap selects its product: its details open; its top icons open the add-to-lists sheet
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is ProductClicked -> productDetailActivityLauncher.launch(
                    requireActivity(),
                    event.retailerProductId,
                    event.contribution,
                    event.featured,
                    analyticsData = event.analyticsData,
                    position = event.index,
                )
                is ShowProductBottomSheet ->
                    navigator.navigate(FragmentToShoppingListsProductParams(this, event.pageViewId, event.product, event.analyticsData))
                else -> Unit
            }
        })
    }
}
