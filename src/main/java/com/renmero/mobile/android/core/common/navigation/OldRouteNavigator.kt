package com.renmero.mobile.android.core.common.navigation

import android.content.Intent
import android.os.Process
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import javax.inject.Inject
import javax.inject.Provider

/**
 * The app's [OldShoppingNavigator]: hands each params to the navigator that a feature registered for the class of
 * its route (`@Binds @IntoMap @ClassKey(OldNavigationRoute.TheRoute::class)`), as [RouteNavigator] does for
 * [Navigator.Params].
 */
class OldRouteNavigator @Inject constructor(
    private val navigators: Map<Class<*>, @JvmSuppressWildcards Provider<OldNavigator>>,
) : OldShoppingNavigator {

    override fun navigate(params: OldNavigator.NavigationParams) {
        navigators.registeredFor(params.route)?.navigate(params)
    }

    @Module
    @InstallIn(SingletonComponent::class)
    abstract class Bindings {

        @Binds
        abstract fun bindOldShoppingNavigator(navigator: OldRouteNavigator): OldShoppingNavigator

        @Multibinds
        abstract fun routeNavigators(): Map<Class<*>, OldNavigator>

        @Binds
        @IntoMap
        @ClassKey(OldNavigationRoute.AppRestart::class)
        abstract fun bindAppRestart(navigator: AppRestartNavigator): OldNavigator
    }
}

/** Restarts the app, so that settings read once at start (server, feature flags) take effect: its launcher activity
 *  starts in a new task and this process ends. */
class AppRestartNavigator @Inject constructor() : OldNavigator {

    override fun navigate(params: OldNavigator.NavigationParams) {
        val context = params.context
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        Process.killProcess(Process.myPid())
    }
}
