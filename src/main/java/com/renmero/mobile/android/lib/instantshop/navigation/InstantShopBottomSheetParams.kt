package com.renmero.mobile.android.lib.instantshop.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens the instant shop sheet over [fragment], for the page view [sourceEventId] it is opened from.
 */
class InstantShopBottomSheetParams(
    val fragment: Fragment,
    val sourceEventId: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route = InstantShopBottomSheetRoute
}
