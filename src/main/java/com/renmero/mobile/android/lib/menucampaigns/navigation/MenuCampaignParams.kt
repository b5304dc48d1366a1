/*
 * Carries the source fragment, the campaign, and an optional title and index to the Navigator,
 * always routed to MenuCampaignRoute.
 */
package com.renmero.mobile.android.lib.menucampaigns.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign

class MenuCampaignParams(
    val fromFragment: Fragment,
    val menuCampaign: MenuCampaign,
    val title: String?,
    val index: Int?
) : Navigator.Params {
    override val route = MenuCampaignRoute
}
