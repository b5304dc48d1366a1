/*
 * Opens the browse tab container from a fragment using BrowseContainerParams.
 */
package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment

interface BrowseContainerLauncher {
    fun launch(fragment: Fragment, params: BrowseContainerParams)
}
