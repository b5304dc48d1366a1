/*
 * Registers the store selector's app-wide bindings. A StoreRestClient is created from the shared
 * Retrofit instance. An OldNavigator is put into a multibound map under the StoreSelectorToHome
 * route class.
 */
package com.renmero.mobile.android.feature.storeselector.data

import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.feature.storeselector.ui.StoreSelectorFragmentDirections
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StoreSelectorModule {

    @Provides
    fun provideStoreRestClient(retrofit: Retrofit): StoreRestClient = retrofit.create(StoreRestClient::class.java)

    /** StoreSelectorFragment, once a store is chosen: on to the home screen. */
    @Provides
    @IntoMap
    @ClassKey(OldNavigationRoute.StoreSelectorToHome::class)
    fun provideStoreSelectorToHomeNavigator(): OldNavigator = object : OldNavigator {
        override fun navigate(params: OldNavigator.NavigationParams) {
            // Without a fragment in the params nothing happens. findNavController throws when the
            // fragment is not hosted in a navigation graph.
            params.fragment?.findNavController()?.navigate(StoreSelectorFragmentDirections.actionToHome())
        }
    }
}
