package com.renmero.mobile.android.lib.advertisement.util

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner

fun Banner.bannerSize(): Int? = size

/**
 * The values a banner adds to its analytics events: its segments, its position and, for a
 * responsive banner, the kind of link it leads to.
 */
fun Banner.eventAttributes(): Map<String, String> = buildMap {
    if (segments.isNotEmpty()) put("segmentId", segments.joinToString(",") { it.value })
    position?.let { put("position", it.toString()) }
    when (this@eventAttributes) {
        is ResponsiveBanner -> target?.linkType?.let { put("linkType", it) }
        is ProductsAdBanner -> alignment?.let { put("alignment", it.name) }
        else -> Unit
    }
}
