/*
 * Holds the test tag that UI tests use to find the hero banner card.
 */
package com.renmero.mobile.android.lib.shopinshop.ui.compose

object ShopInShopHeroBannerTags {
    const val HERO_BANNER = "HeroBanner"
}
