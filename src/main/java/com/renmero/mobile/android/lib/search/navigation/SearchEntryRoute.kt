/*
 * A stateless singleton implementing Navigator.Route, which SearchEntryParams uses as its route.
 */
package com.renmero.mobile.android.lib.search.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object SearchEntryRoute : Navigator.Route
