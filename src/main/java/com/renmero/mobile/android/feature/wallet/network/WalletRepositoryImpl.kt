/*
 * Implements the wallet repository on top of the wallet REST client. Fetching converts a
 * successful payload into the Wallet model with the mapper, while deletion forwards the client's
 * result without any conversion. In both calls, failures from the client reach the caller as the
 * same Failure value.
 */
package com.renmero.mobile.android.feature.wallet.network

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.success
import com.renmero.mobile.android.lib.payment.mapper.WalletMapper
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.network.WalletRepository
import com.renmero.mobile.android.lib.payment.network.WalletRestClient

/**
 * Declared open and marked for testing, and it holds no state besides its client and mapper.
 */
@OpenForTesting
open class WalletRepositoryImpl(
    private val walletRestClient: WalletRestClient,
    private val walletMapper: WalletMapper
) : WalletRepository {

    // Maps a successful response to the wallet model; failures are passed through unchanged.
    override suspend fun getWallet(): Result<Wallet, Throwable> = when (val result = walletRestClient.getWallet()) {
        is Result.Success -> success(walletMapper.mapWallet(result.value))
        is Result.Failure -> result
    }

    /**
     * No mapping happens here: the success string and any failure both come directly from the
     * client for the given id.
     */
    override suspend fun deletePaymentMethod(paymentMethodId: String): Result<String, Throwable> =
        walletRestClient.deletePaymentMethod(paymentMethodId)
}
