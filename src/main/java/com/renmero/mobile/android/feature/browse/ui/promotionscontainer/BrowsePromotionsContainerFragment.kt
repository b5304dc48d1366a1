/*
 * Hosts the promotions container screen in a Compose view, handing it this fragment's view model
 * and a way to reach the fragment itself.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

/** The promotions container (BrowsePromotionsContainerParams): the promotions and coupons tabs. */
@AndroidEntryPoint(Fragment::class)
class BrowsePromotionsContainerFragment : Hilt_BrowsePromotionsContainerFragment() {

    /**
     * The view model is scoped to this fragment, so it survives view recreation and is cleared
     * with the fragment.
     */
    private val viewModel: BrowsePromotionsContainerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so a
            // recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // resolveFragment returns this fragment each time the screen calls it.
            setContent { BrowsePromotionsContainerScreen(viewModel, resolveFragment = { this@BrowsePromotionsContainerFragment }) }
        }
}
