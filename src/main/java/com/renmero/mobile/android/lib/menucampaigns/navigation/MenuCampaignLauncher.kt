package com.renmero.mobile.android.lib.menucampaigns.navigation

import androidx.fragment.app.Fragment

/**
 * Opens the page of a menu campaign from the screen [fragment] that shows the campaign.
 */
interface MenuCampaignLauncher {
    fun navigateToMenuCampaign(fragment: Fragment, params: MenuCampaignParams)
}
