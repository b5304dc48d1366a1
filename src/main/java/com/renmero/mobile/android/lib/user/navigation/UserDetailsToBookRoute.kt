/*
 * Single Navigator.Route instance identifying this navigation destination.
 */
package com.renmero.mobile.android.lib.user.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object UserDetailsToBookRoute : Navigator.Route
