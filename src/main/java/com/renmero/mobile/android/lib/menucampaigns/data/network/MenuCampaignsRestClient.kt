/*
 * Declares a Retrofit GET endpoint that suspends until the list of menu campaign DTOs is returned.
 */
package com.renmero.mobile.android.lib.menucampaigns.data.network

import com.renmero.mobile.android.generated.dto.MenuCampaignDto
import retrofit2.http.GET

interface MenuCampaignsRestClient {

    @GET("v1/menu-campaigns")
    suspend fun fetchMenuCampaigns(): List<MenuCampaignDto>
}
