package com.renmero.mobile.android.lib.payment.data

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.checkout.usecase.FailedPayment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PaymentsDataModule {

    /** Failed payments without an order id or amount are skipped. */
    @Provides
    fun providePaymentsRepository(retrofit: Retrofit): PaymentsRepository {
        val restClient = retrofit.create(FailedPaymentsRestClient::class.java)
        return object : PaymentsRepository {
            override fun getFailedPayments() = restClient.fetchFailedPayments().map { dto ->
                dto.failedPayments.orEmpty().mapNotNull { payment ->
                    val orderId = payment.orderId ?: return@mapNotNull null
                    val amount = payment.amount ?: return@mapNotNull null
                    FailedPayment(OrderReference(orderId), amount)
                }
            }
        }
    }
}
