/*
 * Turns a banner event into Firebase promotion parameters: a slot name from placement and format,
 * a link type from the target type, and the creative, promotion and content fields. Both public
 * bundle builders return the same content, each in a new Bundle.
 */
package com.renmero.mobile.android.lib.advertisement.analytics.utils

import android.os.Bundle
import com.renmero.mobile.android.lib.advertisement.analytics.event.BannerEvent
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement

class BannerEventsHelper {

    companion object {

        /**
         * The first matching branch wins, so order matters: ABOVE_GRID with HORIZONTAL gives
         * "above_grid_horizontal" before the broader ABOVE_GRID check is reached. HERO with any
         * format gives "above_grid". A placement no branch covers falls back to its toString().
         */
        fun resolveSlot(event: BannerEvent): String = when {
            event.placement == BannerPlacement.ABOVE_GRID && event.format == BannerFormat.HORIZONTAL -> "above_grid_horizontal"
            event.placement == BannerPlacement.BELOW_GRID && event.format == BannerFormat.HORIZONTAL -> "below_grid_horizontal"
            event.placement == BannerPlacement.ABOVE_GRID || event.placement == BannerPlacement.HERO -> "above_grid"
            event.placement == BannerPlacement.WITHIN_GRID && event.format == BannerFormat.DOUBLE_TILE -> "within_grid_double_tile"
            event.placement == BannerPlacement.WITHIN_GRID && event.format == BannerFormat.PRODUCT_CARD -> "within_grid_product_card"
            event.placement == BannerPlacement.WITHIN_GRID -> "within_grid"
            event.placement == BannerPlacement.BELOW_GRID -> "below_grid"
            else -> event.placement.toString()
        }

        // Maps a banner target type to its analytics link type; unknown types pass through.
        fun mapLinkType(type: String?): String? = when (type) {
            "SHOP_IN_SHOP_TEMPLATED", "SHOP_IN_SHOP" -> "shop_in_shop"
            "KEYWORD" -> "product_search"
            "BOP" -> "product_details"
            "FOP" -> "product_card"
            else -> type
        }

        fun firebaseParams(event: BannerEvent): Bundle = buildBundle(event)

        fun buildPromotionParams(event: BannerEvent): Bundle = buildBundle(event)

        /**
         * For a responsive banner the creative name is the alt text. Otherwise it is the last path
         * segment of the image URL: ".../banners/a.png" gives "a.png", and a null URL gives null.
         */
        fun buildBundle(event: BannerEvent): Bundle = Bundle().apply {
            val creativeName = if (event.isResponsive) event.altText else event.imgUrl?.substringAfterLast('/')
            putString("creative_name", creativeName)
            putString("creative_slot", resolveSlot(event))
            putString("creative_index", event.sequence.toString())
            putString("promotion_name", event.bannerName)
            putString("promotion_id", event.bannerId)
            putString("target", event.analyticsLink)
            // A null target passes null through mapLinkType, so the link type is null.
            putString("link_type", mapLinkType(event.target?.type))
            putString("content_source", event.contentSource.name)
            // A null size is reported as 1.
            putInt("size", event.size ?: 1)
        }
    }
}
