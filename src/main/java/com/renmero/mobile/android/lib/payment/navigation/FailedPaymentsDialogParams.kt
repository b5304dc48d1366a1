package com.renmero.mobile.android.lib.payment.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import java.util.UUID

/** Warns, over [fragment], that the orders of [failedPayments] must be paid before checking out; [sourceEventId] started it. */
data class FailedPaymentsDialogParams(
    val fragment: Fragment,
    val failedPayments: List<FailedPayment>,
    val sourceEventId: UUID?,
) : Navigator.Params {
    override val route: Navigator.Route get() = FailedPaymentsDialogRoute

    // the names the dialog's navigator reads: the fragment it opens over, the orders, the event that started it
    val origin: Fragment get() = fragment
    val orderReferences: List<OrderReference> get() = failedPayments.map { it.orderId }
    val dialogOption: UUID? get() = sourceEventId
}

object FailedPaymentsDialogRoute : Navigator.Route
