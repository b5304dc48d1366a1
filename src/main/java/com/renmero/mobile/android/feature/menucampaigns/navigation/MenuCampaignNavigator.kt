package com.renmero.mobile.android.feature.menucampaigns.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignLauncher
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignParams
import javax.inject.Inject

/**
 * Opens a menu campaign's page for [MenuCampaignParams], from the fragment that shows the campaign.
 */
class MenuCampaignNavigator @Inject constructor(private val launcher: MenuCampaignLauncher) : Navigator {

    override fun navigate(params: Navigator.Params) {
        if (params is MenuCampaignParams) {
            launcher.navigateToMenuCampaign(params.fromFragment, params)
        }
    }
}
