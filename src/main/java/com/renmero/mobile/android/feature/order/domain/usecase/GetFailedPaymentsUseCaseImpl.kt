/*
 * Collects the references of orders whose payment failed from the upcoming orders and from the
 * first page of past orders, and emits them as an Rx Single.
 */
package com.renmero.mobile.android.feature.order.domain.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.payment.usecase.GetFailedPaymentsUseCase
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class GetFailedPaymentsUseCaseImpl @Inject constructor(
    private val getUpcomingOrders: GetUpcomingOrdersUseCase,
    private val getPastOrders: GetPastOrdersUseCase,
) : GetFailedPaymentsUseCase {

    override fun invoke(): Single<List<OrderReference>> = rxSingle {
        // getOrThrow makes a failure of either load fail the Single with that error.
        val upcoming = getUpcomingOrders().getOrThrow().filter { it.failed }.map { it.orderReference }
        // No token is passed, so only the first past page is read; its date groups are flattened.
        // distinct then keeps one copy of a reference found in both lists.
        val past = getPastOrders().getOrThrow().orders.values.flatten().filter { it.failed }.map { it.orderReference }
        (upcoming + past).distinct()
    }
}
