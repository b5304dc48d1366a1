/*
 * For ShopInShopParams, opens the shop-in-shop navigation graph in MainActivity with arguments
 * from ShopInShopFragment.arguments. Params of any other type are ignored without error.
 */
package com.renmero.mobile.android.feature.shopinshop.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopFragment
import com.renmero.mobile.android.lib.shopinshop.navigation.ShopInShopParams
import fr.monoprix.ocommerce.R
import javax.inject.Inject

/** Opens a shop-in-shop page in the main screen for [ShopInShopParams]. */
class ShopInShopNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        if (params is ShopInShopParams) {
            MainActivity.openGraph(params.activity, R.id.nav_graph_shop_in_shop, ShopInShopFragment.arguments(params))
        }
    }
}
