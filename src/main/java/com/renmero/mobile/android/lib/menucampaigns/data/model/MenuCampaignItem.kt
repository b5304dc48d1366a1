package com.renmero.mobile.android.lib.menucampaigns.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a menu campaign: a card with an image over a background that opens [link], a deep link.
 */
@Parcelize
data class MenuCampaignItem(
    val id: String,
    val title: String,
    val bodyText: String?,
    val imageUrl: String,
    val backgroundUrl: String?,
    val link: String,
) : Parcelable {
    val headerText: String get() = title
    val targetUrl: String get() = link
}
