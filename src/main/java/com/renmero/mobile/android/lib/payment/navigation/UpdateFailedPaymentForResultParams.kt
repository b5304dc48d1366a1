package com.renmero.mobile.android.lib.payment.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference

/** Opens, from [fragment], the payment update of the order [orderReference]; its result comes back under [requestCode]. */
data class UpdateFailedPaymentForResultParams(
    val fragment: Fragment,
    val orderReference: OrderReference,
    val requestCode: Int,
) : Navigator.Params {
    override val route: Navigator.Route get() = UpdateFailedPaymentForResultRoute
}

object UpdateFailedPaymentForResultRoute : Navigator.Route
