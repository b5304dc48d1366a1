/*
 * Describes the JSON that a menu campaign reply is read into with Gson. A campaign holds an
 * optional list of items, and each item has its own id, texts, images and link. Only the ids are
 * declared non-null.
 */
package com.renmero.mobile.android.generated.dto

import com.google.gson.annotations.SerializedName

/**
 * A menu campaign as GET v1/menu-campaigns answers it.
 */
data class MenuCampaignDto(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("targetUrl") val targetUrl: String?,
    @SerializedName("items") val items: List<MenuCampaignItemDto>?,
)

/**
 * One entry of a campaign's items list. Its link is separate from the campaign's own targetUrl.
 */
data class MenuCampaignItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("bodyText") val bodyText: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("backgroundUrl") val backgroundUrl: String?,
    @SerializedName("link") val link: String?,
)
