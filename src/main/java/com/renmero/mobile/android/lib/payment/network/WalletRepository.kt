/*
 * Suspending access to the customer's wallet: reading it, and deleting one saved method by id,
 * each answering a Result.
 */
package com.renmero.mobile.android.lib.payment.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.model.Wallet

/** The customer's wallet (feature/wallet WalletRepositoryImpl). */
interface WalletRepository {
    suspend fun getWallet(): Result<Wallet, Throwable>

    suspend fun deletePaymentMethod(paymentMethodId: String): Result<String, Throwable>
}
