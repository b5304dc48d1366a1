package com.renmero.mobile.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import fr.monoprix.ocommerce.R

/**
 * Directions of the main navigation graph to the pages that several screens open. Each leads to the nested
 * graph of its page, whose start destination receives the arguments.
 */
class NavGraphMainDirections private constructor() {

    private data class ActionToMenuCampaigns(
        val campaign: MenuCampaign,
        val title: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.nav_graph_menucampaigns

        override fun getArguments(): Bundle = Bundle().apply {
            putParcelable("campaign", campaign as Parcelable)
            putString("title", title)
        }
    }

    companion object {
        fun actionToMenuCampaigns(campaign: MenuCampaign, title: String = ""): NavDirections =
            ActionToMenuCampaigns(campaign, title)
    }
}
