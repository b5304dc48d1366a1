/*
 * A marker route object that is returned by ShopInShopParams.
 */
package com.renmero.mobile.android.lib.shopinshop.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object ShopInShopRoute : Navigator.Route
