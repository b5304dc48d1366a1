/*
 * Declares a parameterless singleton route implementing Navigator.Route for this module's
 * navigation.
 */
package com.renmero.mobile.android.lib.instantshop.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

internal object InstantShopBottomSheetRoute : Navigator.Route
