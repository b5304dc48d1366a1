/*
 * Defines the navigation events the browse categories screen can emit: opening a catalog for one
 * of three tag kinds, opening a menu campaign at a position, or launching a communications block
 * deep link with extra parameters. Because the class is sealed, a when over these events can cover
 * every case without an else branch.
 */
package com.renmero.mobile.android.feature.browse.ui.categories

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import java.util.HashMap
import java.util.UUID

sealed class BrowseCategoriesEvent {

    data class GoToCatalog(val tag: Tag) : BrowseCategoriesEvent() {
        /**
         * Only CategoryTag carries the tile-click flag and source event id, and ItemsTag defaults
         * isPromotions to false.
         */
        sealed class Tag {
            data class CategoryTag(
                val title: String,
                val category: Category?,
                val categoryTilesClicked: Boolean,
                val sourceEventId: UUID?,
                val viewedTagHistory: List<*>,
            ) : Tag()

            data class PromotionsContainerTag(
                val title: String,
                val category: Category?,
            ) : Tag()

            data class ItemsTag(
                val title: String,
                val category: Category?,
                val viewedTagHistory: List<*>,
                val isPromotions: Boolean = false,
            ) : Tag()
        }
    }

    data class GoToCampaign(val menuCampaign: MenuCampaign, val index: Int) : BrowseCategoriesEvent()

    data class LaunchCommunicationsBlockDeepLink(val uri: Uri, val extraParams: HashMap<*, *>) :
        BrowseCategoriesEvent()
}
