/*
 * Holds navigation parameters for a shop-in-shop screen: the activity, the url key, and an
 * optional source event id, source and title. Its route is fixed to ShopInShopRoute.
 */
package com.renmero.mobile.android.lib.shopinshop.navigation

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

class ShopInShopParams(
    val activity: Activity,
    val shopInShopUrlKey: String,
    val sourceEventId: UUID?,
    val source: PageViewEvent.Source?,
    val title: String?,
) : Navigator.Params {
    /**
     * Every instance returns the same singleton route object.
     */
    override val route: Navigator.Route = ShopInShopRoute
}
