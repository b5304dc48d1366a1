/*
 * Puts two navigators into the singleton map of navigators, each under its route class. The first
 * opens the missing items screen; the second leads from that screen to the basket.
 */
package com.renmero.mobile.android.feature.missingitems.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.missingitems.navigation.MissingItemsBasketRoute
import com.renmero.mobile.android.feature.missingitems.navigation.MissingItemsFragmentNavigator
import com.renmero.mobile.android.feature.missingitems.navigation.MissingItemsToBasketNavigator
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketLauncher
import com.renmero.mobile.android.lib.missingitems.navigation.MissingItemsFragmentNavigationRoute
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The missing items screen, opened by the screens that add several products to the basket at once, and its way
 * on to the basket.
 */
@Module
@InstallIn(SingletonComponent::class)
object MissingItemsNavigatorModule {

    /**
     * The navigator calls this use case when it navigates, not when it is built, so it picks up
     * the basket current at that moment.
     */
    @Provides
    @IntoMap
    @ClassKey(MissingItemsFragmentNavigationRoute::class)
    fun provideMissingItemsFragmentNavigator(getCurrentBasket: GetCurrentBasketUseCase): Navigator =
        MissingItemsFragmentNavigator(getCurrentBasket)

    /**
     * Keyed by MissingItemsBasketRoute, the route that MissingItemsBasketNavigationParams returns,
     * so navigating with those params reaches MissingItemsToBasketNavigator.
     */
    @Provides
    @IntoMap
    @ClassKey(MissingItemsBasketRoute::class)
    fun provideMissingItemsToBasketNavigator(basketLauncher: BasketLauncher): Navigator =
        MissingItemsToBasketNavigator(basketLauncher)
}
