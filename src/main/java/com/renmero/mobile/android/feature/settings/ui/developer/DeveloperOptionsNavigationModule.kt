/*
 * Registers the handler for the developer options to server settings route in Hilt's singleton map
 * of OldNavigator. The map is keyed by route class, so whoever routes through it finds this entry
 * under DeveloperOptionsToServerSettings.
 */
package com.renmero.mobile.android.feature.settings.ui.developer

import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.feature.settings.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
object DeveloperOptionsNavigationModule {

    /** DeveloperOptionsFragment's server row: on to the server settings in the settings graph. */
    @Provides
    @IntoMap
    @ClassKey(OldNavigationRoute.DeveloperOptionsToServerSettings::class)
    fun provideDeveloperOptionsToServerSettingsNavigator(): OldNavigator = object : OldNavigator {
        override fun navigate(params: OldNavigator.NavigationParams) {
            // When the params carry no fragment, nothing happens, because the navigation
            // controller is only reached through the fragment.
            params.fragment?.findNavController()?.navigate(R.id.serverSettingsFragment)
        }
    }
}
