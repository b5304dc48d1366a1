package com.renmero.mobile.android.lib.product.ui.model

/**
 * The small badges a product card shows under its image: the guaranteed shelf life text (e.g.
 * "3 d+") and the lifestyle icons (organic, vegetarian, …) as image URLs, in display order.
 */
data class UnderImageBadges(
    val guaranteedLife: String? = null,
    val guaranteedLifeDescription: String? = null,
    val iconUrls: List<String> = emptyList(),
    val iconDescriptions: List<String> = emptyList(),
) {
    fun isEmpty(): Boolean = guaranteedLife.isNullOrEmpty() && iconUrls.isEmpty()
}
