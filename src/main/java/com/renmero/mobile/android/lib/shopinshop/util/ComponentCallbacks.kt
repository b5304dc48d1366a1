/*
 * Receives shop-in-shop page events: primary and secondary component events tagged with the
 * shop-in-shop id, rich text link taps with the tapped link's position, and navigation bar taps.
 */
package com.renmero.mobile.android.lib.shopinshop.util

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar

interface ComponentCallbacks {
    fun onComponentClicked(shopInShopId: String, component: Component)
    fun onComponentSecondaryClicked(shopInShopId: String, component: Component)
    fun onRichTextLinkClicked(uri: Uri, component: Component, richTextLinkIndex: Int)
    fun onNavigationBarClicked(navigationBar: NavigationBar)
}
