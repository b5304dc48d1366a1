/*
 * Provides the instant shop dependencies for the app-wide Hilt component. It declares
 * BasketLauncher optional, maps the instant shop route to its navigator, and creates the REST
 * client from the shared Retrofit instance.
 */
package com.renmero.mobile.android.feature.instantshop.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.instantshop.data.network.InstantShopRestClient
import com.renmero.mobile.android.feature.instantshop.navigation.InstantShopBottomSheetNavigator
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketLauncher
import com.renmero.mobile.android.lib.instantshop.navigation.InstantShopBottomSheetRoute
import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class InstantShopModule {

    /**
     * Allows injecting Optional<BasketLauncher>, which is empty when no module binds a
     * BasketLauncher.
     */
    @BindsOptionalOf
    abstract fun optionalBasketLauncher(): BasketLauncher

    @Binds
    @IntoMap
    @ClassKey(InstantShopBottomSheetRoute::class)
    abstract fun bindInstantShopBottomSheetNavigator(navigator: InstantShopBottomSheetNavigator): Navigator

    companion object {
        @Provides
        fun provideInstantShopRestClient(retrofit: Retrofit): InstantShopRestClient =
            retrofit.create(InstantShopRestClient::class.java)
    }
}
