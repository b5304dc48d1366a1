/*
 * Hilt bindings that make RouteNavigator the app's Navigator.
 */
package com.renmero.mobile.android.core.common.navigation

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

@Module
@InstallIn(SingletonComponent::class)
abstract class NavigatorModule {

    @Binds
    abstract fun bindNavigator(routeNavigator: RouteNavigator): Navigator

    /**
     * Declares the route map even when no feature adds to it, so RouteNavigator can still be
     * injected.
     */
    @Multibinds
    abstract fun routeNavigators(): Map<Class<*>, Navigator>
}
