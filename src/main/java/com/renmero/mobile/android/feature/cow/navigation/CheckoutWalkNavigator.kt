/*
 * Routes a generic navigation request to the checkout walk by unpacking CheckoutWalkParams into
 * one call on the injected launcher.
 */
package com.renmero.mobile.android.feature.cow.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.lib.cow.navigation.CheckoutWalkParams

class CheckoutWalkNavigator(private val launcher: CheckoutWalkLauncher) : Navigator {
    override fun navigate(params: Navigator.Params) {
        // Any other Params subtype fails here with IllegalArgumentException, before anything is
        // launched.
        require(params is CheckoutWalkParams) {
            "This navigator requires CheckoutWalkParams"
        }

        launcher.launch(
            fromActivity = params.fromActivity,
            source = params.source,
            sourceEventId = params.sourceEventId,
            bookedSlot = params.bookedSlot,
        )
    }
}
