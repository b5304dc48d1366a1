package com.renmero.mobile.android.lib.payment.usecase

import com.renmero.mobile.android.core.common.reference.OrderReference
import io.reactivex.Single

/**
 * The customer's orders whose payment failed and must be paid again.
 */
interface GetFailedPaymentsUseCase {
    operator fun invoke(): Single<List<OrderReference>>
}
