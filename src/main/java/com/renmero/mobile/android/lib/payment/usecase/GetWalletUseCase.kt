package com.renmero.mobile.android.lib.payment.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.model.Wallet
import com.renmero.mobile.android.lib.payment.network.WalletRepository
import javax.inject.Inject

/** The customer's wallet: as a Result ([execute], the failed-payment update) or a kotlin.Result (the wallet screen). */
class GetWalletUseCase @Inject constructor(private val repository: WalletRepository) {

    suspend fun execute(): Result<Wallet, Throwable> = repository.getWallet()

    suspend operator fun invoke(): kotlin.Result<Wallet> = when (val result = execute()) {
        is Result.Success -> kotlin.Result.success(result.value)
        is Result.Failure -> kotlin.Result.failure(result.error)
    }
}
