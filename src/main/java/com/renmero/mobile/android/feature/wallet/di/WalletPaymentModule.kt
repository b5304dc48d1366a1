/*
 * Provides the payment-provider REST client and a GetPaymentProvidersUseCase that forwards to the
 * network data source. It also provides the payment-widget REST client and one shared
 * PaymentWidgetRepository built from that client and two mappers. Only the repository is
 * @Singleton; each other binding is created anew for each injection.
 */
package com.renmero.mobile.android.feature.wallet.di

import com.renmero.mobile.android.feature.wallet.network.PaymentProviderNetworkDataSource
import com.renmero.mobile.android.feature.wallet.network.PaymentWidgetRepository
import com.renmero.mobile.android.lib.payment.mapper.CardFormLocationMapper
import com.renmero.mobile.android.lib.payment.mapper.WalletMapper
import com.renmero.mobile.android.lib.payment.model.PaymentProviderInfo
import com.renmero.mobile.android.lib.payment.network.PaymentProviderRestClient
import com.renmero.mobile.android.lib.payment.network.PaymentWidgetRestClient
import com.renmero.mobile.android.lib.payment.usecase.GetPaymentProvidersUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The payment provider sheet's providers (the REST client and the use case over the network data source) and the
 * add-payment-method screen's card form and wallet (PaymentWidgetRepository has no injectable constructor); the first
 * commit declares no wallet module.
 */
@Module
@InstallIn(SingletonComponent::class)
object WalletPaymentModule {

    @Provides
    fun providePaymentProviderRestClient(retrofit: Retrofit): PaymentProviderRestClient =
        retrofit.create(PaymentProviderRestClient::class.java)

    /**
     * An anonymous implementation whose invoke only forwards to the data source, so the caller
     * sees the same list, and any exception the call throws reaches the caller unchanged.
     */
    @Provides
    fun provideGetPaymentProvidersUseCase(dataSource: PaymentProviderNetworkDataSource): GetPaymentProvidersUseCase =
        object : GetPaymentProvidersUseCase {
            override suspend fun invoke(): List<PaymentProviderInfo> = dataSource.getPaymentProviders()
        }

    @Provides
    fun providePaymentWidgetRestClient(retrofit: Retrofit): PaymentWidgetRestClient =
        retrofit.create(PaymentWidgetRestClient::class.java)

    @Provides
    @Singleton
    fun providePaymentWidgetRepository(
        restClient: PaymentWidgetRestClient,
        walletMapper: WalletMapper,
        cardFormLocationMapper: CardFormLocationMapper,
    ): PaymentWidgetRepository = PaymentWidgetRepository(restClient, walletMapper, cardFormLocationMapper)
}
