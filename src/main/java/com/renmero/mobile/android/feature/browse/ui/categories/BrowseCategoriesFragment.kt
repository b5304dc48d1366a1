/*
 * Hosts the browse categories Compose screen inside a Hilt-injected fragment by returning a
 * ComposeView as the fragment's view.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class BrowseCategoriesFragment : Hilt_BrowseCategoriesFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext())
            .apply {
                // The composition is disposed when the fragment's view lifecycle is destroyed
                // rather than on detach, so it lives exactly as long as the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // The screen obtains the hosting fragment lazily through this provider
                    BrowseCategoriesRoute(resolveFragment = { this@BrowseCategoriesFragment })
                }
            }
}
