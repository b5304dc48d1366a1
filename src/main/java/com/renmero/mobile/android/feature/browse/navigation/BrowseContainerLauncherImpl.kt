/*
 * Opens the browse container screen with a tab index and an optional source event id packed as its
 * arguments.
 */
package com.renmero.mobile.android.feature.browse.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerFragmentArgs
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerParams
import fr.monoprix.ocommerce.R

class BrowseContainerLauncherImpl : BrowseContainerLauncher {

    override fun launch(fragment: Fragment, params: BrowseContainerParams) {
        val bundle = BrowseContainerFragmentArgs(
            tabIndex = params.tabIndex,
            sourceEventId = params.sourceEventId,
        ).toBundle()

        // Unlike the categories and items launchers, this one calls the NavController's plain
        // navigate rather than navigateSafely.
        fragment.findNavController().navigate(R.id.browse_container, bundle)
    }
}
