/*
 * Hosts the favorites screen in a fragment: onCreateView returns a ComposeView that draws
 * FavoritesScreen, and onViewCreated sends the view model's events to the injected
 * FavoritesEventHandler. Both halves work with the FavoritesViewModel that viewModels() scopes to
 * this fragment, and events are followed only while the fragment's view exists.
 */
package com.renmero.mobile.android.feature.favorites.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.favorites.ui.FavoritesEventHandler
import com.renmero.mobile.android.feature.favorites.ui.FavoritesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Because the annotation names Fragment as the base, the class extends
 * Hilt_FavoritesComposeFragment, which injects eventHandler.
 */
@AndroidEntryPoint(Fragment::class)
class FavoritesComposeFragment : Hilt_FavoritesComposeFragment() {
    // the screen's view model (FavoritesScreen's viewModel() finds this fragment's)
    private val viewModel: FavoritesViewModel by viewModels()

    // the view model's events, followed as the Epoxy version's FavoritesFragment follows them
    @Inject
    lateinit var eventHandler: FavoritesEventHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        // Built from requireContext(), so this may only run while the fragment is attached.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner, here the fragment's
            // view lifecycle, is destroyed rather than when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Passes a lambda that returns this fragment, not the fragment itself.
                FavoritesScreen(resolveFragment = { this@FavoritesComposeFragment })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ends the observer when the view is destroyed, so a
        // recreated view registers just one new observer; each event goes to handle along with
        // this fragment and the view model.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { eventHandler.handle(this, viewModel, it) })
    }
}
