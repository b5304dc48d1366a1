package com.renmero.mobile.android.core.common.domain.model.shopinshop

/**
 * One piece of content on a componentised page: a tile, a banner, a block of rich text or the
 * navigation bar. [link] is where a tap leads; a blank link makes the component display-only.
 */
data class Component(
    val id: String,
    val name: String,
    val type: ComponentType,
    val layout: ComponentLayout,
    val campaignId: String,
    val title: String,
    val label: String,
    val trackingId: String,
    val images: List<ComponentImage>?,
    val richText: String? = null,
    val navigationBar: NavigationBar? = null,
    val headlineColor: String? = null,
    val link: String = "",
    val url: String = "",
    val isSponsored: Boolean = false,
    val description: String = "",
    val linkType: String = "",
    val linkLabel: String = "",
    val linkContent: String = "",
) {
    /**
     * Tiles of a grid (and the lead image that opens one) are reported as grid items.
     */
    val isGrid: Boolean
        get() = type == ComponentType.GRID_TILE || type == ComponentType.LEAD_IMAGE
}
