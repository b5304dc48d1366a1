/*
 * Stateless object used as a Navigator.Route key for missing-items navigation.
 */
package com.renmero.mobile.android.lib.missingitems.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object MissingItemsFragmentNavigationRoute : Navigator.Route
