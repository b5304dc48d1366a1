package com.renmero.mobile.android.lib.payment.data

import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import io.reactivex.Single

/**
 * The customer's payments as the checkout check reads them (feature/checkout StartCheckoutIfEligibleUseCaseImpl).
 */
interface PaymentsRepository {

    /** The placed orders whose payment failed and is still owed (GET v1/orders/failed-payments). */
    fun getFailedPayments(): Single<List<FailedPayment>>
}
