package com.renmero.mobile.android.lib.menucampaigns.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A campaign shown in the browse menu; opening it lists its [items]. [title] is the header text shown for it.
 */
@Parcelize
data class MenuCampaign(
    val id: String,
    val title: String,
    val imageUrl: String,
    val targetUrl: String,
    val items: List<MenuCampaignItem>,
) : Parcelable {
    val headerText: String get() = title
}
