package com.renmero.mobile.android.lib.email

import androidx.fragment.app.FragmentActivity
import com.renmero.mobile.android.core.common.navigation.Navigator

/** Opens the sheet for e-mailing customer service over [activity]. */
data class SendEmailBottomSheetNavigationParams(val activity: FragmentActivity) : Navigator.Params {
    override val route: Navigator.Route get() = SendEmailBottomSheetRoute
}

object SendEmailBottomSheetRoute : Navigator.Route
