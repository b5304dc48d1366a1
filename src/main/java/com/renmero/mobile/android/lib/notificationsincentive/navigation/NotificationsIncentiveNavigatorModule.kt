/*
 * Registers the navigator that handles NotificationsIncentiveRoute in Hilt's multibound navigator
 * map.
 */
package com.renmero.mobile.android.lib.notificationsincentive.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.navigatorFor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/** The navigator that opens the notifications prompt for [NotificationsIncentiveRoute] (after an order is placed). */
@Module
@InstallIn(SingletonComponent::class)
object NotificationsIncentiveNavigatorModule {

    @Provides
    @IntoMap
    @ClassKey(NotificationsIncentiveRoute::class)
    fun provideNotificationsIncentiveNavigator(): Navigator =
        navigatorFor<NotificationsIncentiveNavigationParams> { NotificationsIncentiveActivityLauncher().launch(it.activity, it.source) }
}
