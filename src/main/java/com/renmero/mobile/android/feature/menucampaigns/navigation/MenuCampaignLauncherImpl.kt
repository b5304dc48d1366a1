/*
 * Navigates from the given fragment's nav controller to the menu campaigns destination through
 * navigateSafely, with params.fromFragment as the origin. The destination gets the campaign and
 * its title, and a null title is passed as an empty string.
 */
package com.renmero.mobile.android.feature.menucampaigns.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.renmero.mobile.android.NavGraphMainDirections
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignLauncher
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignParams

class MenuCampaignLauncherImpl : MenuCampaignLauncher {

    override fun navigateToMenuCampaign(fragment: Fragment, params: MenuCampaignParams) {
        fragment.findNavController().navigateSafely(params.fromFragment, NavGraphMainDirections.actionToMenuCampaigns(params.menuCampaign, params.title.orEmpty()))
    }
}
