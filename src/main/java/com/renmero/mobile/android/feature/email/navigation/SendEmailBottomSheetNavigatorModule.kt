/*
 * Registers the navigator for SendEmailBottomSheetRoute, which opens the e-mail sheet through its
 * show function.
 */
package com.renmero.mobile.android.feature.email.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.email.ui.SendEmailBottomSheetDialogFragment
import com.renmero.mobile.android.lib.email.SendEmailBottomSheetNavigationParams
import com.renmero.mobile.android.lib.email.SendEmailBottomSheetRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/** The e-mail sheet, opened from the customer information list. */
@Module
@InstallIn(SingletonComponent::class)
object SendEmailBottomSheetNavigatorModule {

    @Provides
    @IntoMap
    @ClassKey(SendEmailBottomSheetRoute::class)
    fun provideSendEmailBottomSheetNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            // The cast throws ClassCastException for params of any other type; the sheet is shown
            // on that activity's support fragment manager.
            SendEmailBottomSheetDialogFragment.show((params as SendEmailBottomSheetNavigationParams).activity.supportFragmentManager)
        }
    }
}
