/*
 * Registers MenuCampaignNavigator in the singleton map of navigators under MenuCampaignRoute, and
 * supplies the launcher that the navigator hands each navigation to.
 */
package com.renmero.mobile.android.feature.menucampaigns.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.menucampaigns.navigation.MenuCampaignLauncherImpl
import com.renmero.mobile.android.feature.menucampaigns.navigation.MenuCampaignNavigator
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignLauncher
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignRoute
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
abstract class MenuCampaignLauncherModule {

    /**
     * Keyed by the route class, so a lookup for MenuCampaignRoute finds this navigator. A second
     * entry for the same key in the singleton graph fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(MenuCampaignRoute::class)
    abstract fun bindMenuCampaignNavigator(navigator: MenuCampaignNavigator): Navigator

    companion object {
        /**
         * Unscoped, so each injection gets a new MenuCampaignLauncherImpl.
         */
        @Provides
        fun provideMenuCampaignLauncher(): MenuCampaignLauncher = MenuCampaignLauncherImpl()
    }
}
