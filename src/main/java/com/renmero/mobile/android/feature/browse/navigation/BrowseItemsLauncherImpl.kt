/*
 * Converts BrowseItemsParams into the items screen's navigation arguments and navigates there from
 * the given fragment.
 */
package com.renmero.mobile.android.feature.browse.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.browse.ui.items.BrowseItemsFragmentArgs
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import fr.monoprix.ocommerce.R

class BrowseItemsLauncherImpl : BrowseItemsLauncher {

    override fun launch(fragment: Fragment, params: BrowseItemsParams) {
        // The viewed tag history list becomes an array, and null stays null. A null title becomes
        // an empty string. All other fields pass through unchanged.
        val bundle = BrowseItemsFragmentArgs(
            viewedTagHistory = params.viewedTagHistory?.toTypedArray(),
            category = params.category,
            title = params.title.orEmpty(),
            tagReferenceId = params.tagReferenceId,
            tagReferenceName = params.tagReferenceName,
            sourceEventId = params.sourceEventId,
            source = params.source,
            isPromotions = params.isPromotions,
        ).toBundle()
        // The destination is the browse items graph id, reached through navigateSafely with the
        // originating fragment.
        fragment.findNavController().navigateSafely(fragment, R.id.nav_graph_browse_items, bundle)
    }
}
