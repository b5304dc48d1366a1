/*
 * Pins a constrained composable to its parent's top-start corner.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.constraintlayout.compose.ConstrainScope

class PaymentOptionLinkTopStart : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }

    companion object {
        /**
         * Holds no state, so one shared instance can serve every caller.
         */
        val INSTANCE = PaymentOptionLinkTopStart()
    }
}
