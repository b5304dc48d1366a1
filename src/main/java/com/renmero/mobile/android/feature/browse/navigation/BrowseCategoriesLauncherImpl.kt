/*
 * Turns BrowseCategoriesParams into the categories screen's navigation arguments and navigates
 * there from the given fragment.
 */
package com.renmero.mobile.android.feature.browse.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesParams
import fr.monoprix.ocommerce.R

class BrowseCategoriesLauncherImpl : BrowseCategoriesLauncher {

    override fun launch(
        fragment: Fragment,
        params: BrowseCategoriesParams,
    ) {
        // A null title becomes an empty string. The viewed tag history list becomes an array, and
        // a null history stays null.
        val bundle = BrowseCategoriesFragmentArgs(
            category = params.category,
            title = params.title.orEmpty(),
            isShowCommunicationBlock = params.isShowCommunicationBlock,
            sourceEventId = params.sourceEventId,
            viewedTagHistory = params.viewedTagHistory?.toTypedArray(),
            isCategoryTilesClicked = params.isCategoryTilesClicked,
        ).toBundle()
        // navigateSafely receives the fragment as well as its NavController, with the bundle built
        // above as the arguments.
        fragment.findNavController().navigateSafely(fragment, R.id.nav_graph_browse_categories, bundle)
    }
}
