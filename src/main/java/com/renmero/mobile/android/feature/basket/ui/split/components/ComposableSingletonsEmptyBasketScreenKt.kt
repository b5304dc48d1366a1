package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.utils.StaticState
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments

/**
 * Four preview states cover empty and populated failed payments, each with showSmartShop
 * off and on; the page view id is a fixed null state in all four.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsEmptyBasketScreenKt {

    /**
     * FailedPayments with no orders and an empty label is the empty case.
     */
    @JvmField
    val emptyFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(emptyList(), ""),
            showSmartShop = false,
            pageViewIdState = StaticState(null),
        )
    }

    /**
     * One order reference is enough to render the populated layout.
     */
    @JvmField
    val populatedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(
                orders = listOf(OrderReference("orderReference")),
                amountLabel = "Failed payments message",
            ),
            showSmartShop = false,
            pageViewIdState = StaticState(null),
        )
    }

    @JvmField
    val emptyFlaggedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(emptyList(), ""),
            showSmartShop = true,
            pageViewIdState = StaticState(null),
        )
    }

    @JvmField
    val populatedFlaggedFailedPaymentsLambda: @Composable (() -> Unit) = {
        FailedPaymentsLayout(
            failedPayments = FailedPayments(
                orders = listOf(OrderReference("orderReference")),
                amountLabel = "Failed payments message",
            ),
            showSmartShop = true,
            pageViewIdState = StaticState(null),
        )
    }
}
