package com.renmero.mobile.android.lib.toptabs.data.network

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTabLinkType

data class TopTabsDto(
    @SerializedName("topTabs") val topTabs: List<TopTabDto>?
) {
    data class TopTabDto(
        @SerializedName("id") val id: Long?,
        @SerializedName("label") val label: String?,
        @SerializedName("iconUrl") val iconUrl: String?,
        @SerializedName("target") val target: TargetDto?
    )

    data class TargetDto(
        @SerializedName("value") val value: String?,
        @SerializedName("linkType") val linkType: String?
    )
}

/**
 * Tabs without an id, a label or a target of a known link type are left out, in the server's order; a missing
 * icon becomes an empty URL.
 */
fun TopTabsDto.toTopTabs(): List<TopTab> =
    topTabs.orEmpty().mapNotNull { dto ->
        val id = dto.id ?: return@mapNotNull null
        val label = dto.label?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        val value = dto.target?.value ?: return@mapNotNull null
        val linkType = TopTabLinkType.entries.firstOrNull { it.name == dto.target.linkType } ?: return@mapNotNull null
        TopTab(id = id, label = label, iconUrl = dto.iconUrl.orEmpty(), target = TopTab.Target(value, linkType))
    }
