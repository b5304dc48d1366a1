/*
 * Fetches campaign DTOs through the rest client and maps each one to a MenuCampaign. It filters at
 * two levels: first items without a usable link, then campaigns with no items left. Missing titles
 * and URLs become empty strings, while bodyText and backgroundUrl stay nullable.
 */
package com.renmero.mobile.android.lib.menucampaigns.data

import com.renmero.mobile.android.generated.dto.MenuCampaignDto
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaignItem
import com.renmero.mobile.android.lib.menucampaigns.data.network.MenuCampaignsRestClient
import javax.inject.Inject

/**
 * Reads the menu campaigns from the server. Items without a link to open are left out, and so are campaigns
 * left with no items.
 */
class MenuCampaignsRepository @Inject constructor(
    private val restClient: MenuCampaignsRestClient,
) {

    /**
     * Exceptions from the rest client are not caught here. GetMenuCampaignsUseCase turns them into
     * a Failure.
     */
    suspend fun getMenuCampaigns(): List<MenuCampaign> =
        restClient.fetchMenuCampaigns().mapNotNull { it.toMenuCampaign() }

    private fun MenuCampaignDto.toMenuCampaign(): MenuCampaign? {
        // A null items list counts as empty. A null, "" or "  " link drops the item, and a
        // non-blank link is kept untrimmed.
        val campaignItems = items.orEmpty().mapNotNull { item ->
            item.link?.takeIf { it.isNotBlank() }?.let { link ->
                MenuCampaignItem(
                    id = item.id,
                    title = item.title.orEmpty(),
                    bodyText = item.bodyText,
                    imageUrl = item.imageUrl.orEmpty(),
                    backgroundUrl = item.backgroundUrl,
                    link = link,
                )
            }
        }
        // For example, a campaign whose two items both lack links yields null, and mapNotNull
        // above then leaves it out.
        if (campaignItems.isEmpty()) return null
        return MenuCampaign(
            id = id,
            title = title.orEmpty(),
            imageUrl = imageUrl.orEmpty(),
            targetUrl = targetUrl.orEmpty(),
            items = campaignItems,
        )
    }
}
