package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.utils.StaticState
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments

/**
 * Four preview states cover empty and populated failed payments, each with alwaysShowFailedOrders
 * off and on; disruption is a fixed null state in all four.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsEmptyBasketScreenKt {

    /**
     * FailedPayments() with no arguments relies on its defaults for the empty case.
     */
    @JvmField
    val emptyFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(),
            alwaysShowFailedOrders = false,
            disruption = StaticState(null),
        )
    }

    /**
     * One order reference is enough to render the populated layout.
     */
    @JvmField
    val populatedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(
                unpaidOrders = listOf(OrderReference("orderReference")),
                message = "Failed payments message",
            ),
            alwaysShowFailedOrders = false,
            disruption = StaticState(null),
        )
    }

    @JvmField
    val emptyFlaggedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(),
            alwaysShowFailedOrders = true,
            disruption = StaticState(null),
        )
    }

    @JvmField
    val populatedFlaggedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(
                unpaidOrders = listOf(OrderReference("orderReference")),
                message = "Failed payments message",
            ),
            alwaysShowFailedOrders = true,
            disruption = StaticState(null),
        )
    }
}
