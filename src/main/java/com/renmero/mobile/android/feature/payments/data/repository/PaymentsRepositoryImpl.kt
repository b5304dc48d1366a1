/*
 * Implements PaymentsRepository by handing each call straight to PaymentsDataSource. It adds no
 * caching, mapping or error handling of its own. Results and errors therefore reach callers
 * exactly as the data source produces them.
 */
package com.renmero.mobile.android.feature.payments.data.repository

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.payments.data.PaymentsDataSource
import com.renmero.mobile.android.lib.payment.data.PaymentsRepository
import javax.inject.Singleton

@OpenForTesting
@Singleton
class PaymentsRepositoryImpl(
    private val remote: PaymentsDataSource
) : PaymentsRepository {

    override fun getFailedPayments() = remote.getFailedPayments()

    override fun loadFailedPaymentOrders() = remote.loadFailedPaymentOrders()

    /**
     * The arguments are passed to the data source in the same order, orderId, toSave, paymentId,
     * so swapping the two trailing parameters here would have to be mirrored there.
     */
    override suspend fun updateExternalPayment(
        orderId: OrderReference,
        toSave: Boolean,
        paymentId: PaymentMethodReference?
    ) = remote.updateExternalPayment(orderId, toSave, paymentId)

    override suspend fun completePayment(token: String?) = remote.completePayment(token)
}
