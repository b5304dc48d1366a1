/*
 * Registers, in the app-wide Navigator map under the AuthenticationRoute key, a navigator that
 * opens the login step from the params' fragment.
 */
package com.renmero.mobile.android.feature.login.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationParams
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/** [AuthenticationParams] open the login step of the navigation graph (AuthenticationFragment). */
@Module
@InstallIn(SingletonComponent::class)
object AuthenticationNavigationModule {

    @Provides
    @IntoMap
    @ClassKey(AuthenticationRoute::class)
    fun provideAuthenticationNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            // Any other params type fails with IllegalArgumentException, unlike the instant shop
            // navigator, which ignores params it doesn't handle.
            require(params is AuthenticationParams) { "This navigator requires AuthenticationParams" }
            // A new launcher is created on each call.
            AuthenticationFragmentLauncherImpl().navigateToAuthentication(null, params.fragment)
        }
    }
}
