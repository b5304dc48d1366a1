/*
 * Routes navigation requests to the instant shop sheet. Given InstantShopBottomSheetParams, it
 * asks the requesting fragment's nav controller to open the instant_shop_dialog destination,
 * passing the params' source event id as the sheet's page view id.
 */
package com.renmero.mobile.android.feature.instantshop.navigation

import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.instantshop.R
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopBottomSheetFragmentArgs
import com.renmero.mobile.android.lib.instantshop.navigation.InstantShopBottomSheetParams
import javax.inject.Inject

/**
 * Opens the instant shop sheet for [InstantShopBottomSheetParams], over the fragment that asks for it.
 */
class InstantShopBottomSheetNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Any other Navigator.Params are ignored silently, with no navigation and no error.
        if (params is InstantShopBottomSheetParams) {
            params.fragment.findNavController().navigateSafely(
                params.fragment,
                R.id.instant_shop_dialog,
                InstantShopBottomSheetFragmentArgs(pageViewId = params.sourceEventId).toBundle(),
            )
        }
    }
}
