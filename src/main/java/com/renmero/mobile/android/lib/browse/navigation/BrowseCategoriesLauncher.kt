/*
 * Opens the sub-categories screen from a fragment using BrowseCategoriesParams.
 */
package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment

interface BrowseCategoriesLauncher {
    fun launch(fragment: Fragment, params: BrowseCategoriesParams)
}
