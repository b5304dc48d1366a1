/*
 * Hosts the Compose BrowseContainerScreen inside a Hilt-injected fragment.
 */
package com.renmero.mobile.android.feature.browse.ui.browsecontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class BrowseContainerFragment : Hilt_BrowseContainerFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // The fragment is passed as a lambda, so the screen obtains it only when it needs it.
            BrowseContainerScreen(
                resolveFragment = { this@BrowseContainerFragment },
            )
        }
    }
}
