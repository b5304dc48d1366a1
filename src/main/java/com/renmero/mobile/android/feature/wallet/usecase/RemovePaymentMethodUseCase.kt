package com.renmero.mobile.android.feature.wallet.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.payment.network.WalletRepository
import javax.inject.Inject

/** Removes the saved payment method [paymentMethodId] from the wallet; answers the removed method's id. */
class RemovePaymentMethodUseCase @Inject constructor(private val repository: WalletRepository) {

    suspend operator fun invoke(paymentMethodId: String): kotlin.Result<String> =
        when (val result = repository.deletePaymentMethod(paymentMethodId)) {
            is Result.Success -> kotlin.Result.success(result.value)
            is Result.Failure -> kotlin.Result.failure(result.error)
        }
}
