/*
 * Opens a category's or tag's product list from a fragment using BrowseItemsParams.
 */
package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment

interface BrowseItemsLauncher {
    fun launch(fragment: Fragment, params: BrowseItemsParams)
}
