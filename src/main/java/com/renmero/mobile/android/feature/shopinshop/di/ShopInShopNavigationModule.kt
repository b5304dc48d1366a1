/*
 * Registers shop-in-shop navigation in the singleton graph. It binds the bottom-sheet
 * implementation, adds the navigator to the Navigator map under ShopInShopRoute, and adds a link
 * handler to the set of FromUriNavigationHandler.
 */
package com.renmero.mobile.android.feature.shopinshop.di

import android.content.UriMatcher
import com.renmero.mobile.android.ShowNavigationBarMenuBottomSheetImpl
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.shopinshop.navigation.ShopInShopNavigator
import com.renmero.mobile.android.feature.shopinshop.navigation.ShopInShopUriNavigationHandler
import com.renmero.mobile.android.lib.shopinshop.navigation.ShopInShopRoute
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object ShopInShopNavigationModule {

    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideShowNavigationBarMenuBottomSheet(): ShowNavigationBarMenuBottomSheet = ShowNavigationBarMenuBottomSheetImpl()

    /**
     * The class key lets a caller that holds a ShopInShopRoute look up ShopInShopNavigator in the
     * map.
     */
    @Provides
    @IntoMap
    @ClassKey(ShopInShopRoute::class)
    fun provideShopInShopNavigator(navigator: ShopInShopNavigator): Navigator = navigator

    /**
     * The handler takes the plain Navigator binding, not the map entry above. It also gets a
     * factory, so it builds a new UriMatcher on each call.
     */
    @Provides
    @IntoSet
    fun provideShopInShopUriNavigationHandler(navigator: Navigator): FromUriNavigationHandler =
        ShopInShopUriNavigationHandler(uriMatcherFactory = ::UriMatcher, navigator = navigator)
}
