/*
 * Provides WalletRepository by constructing WalletRepositoryImpl over a Retrofit-created
 * WalletRestClient and the wallet mapper. The provider is unscoped, so every injection builds a
 * new repository and a new client proxy.
 */
package com.renmero.mobile.android.feature.wallet.di

import com.renmero.mobile.android.feature.wallet.network.WalletRepositoryImpl
import com.renmero.mobile.android.lib.payment.mapper.WalletMapper
import com.renmero.mobile.android.lib.payment.network.WalletRepository
import com.renmero.mobile.android.lib.payment.network.WalletRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/** The wallet's repository (WalletRepositoryImpl has no injectable constructor) over WalletRestClient. */
@Module
@InstallIn(SingletonComponent::class)
object WalletModule {

    @Provides
    fun provideWalletRepository(retrofit: Retrofit, walletMapper: WalletMapper): WalletRepository =
        WalletRepositoryImpl(retrofit.create(WalletRestClient::class.java), walletMapper)
}
