/*
 * Declares a singleton Navigator route that carries no arguments.
 */
package com.renmero.mobile.android.lib.checkout.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object CheckoutSummaryRoute : Navigator.Route
