/*
 * Completes a 3DS payment challenge by passing the payment provider name and token straight to the
 * checkout repository.
 */
package com.renmero.mobile.android.lib.checkout.usecase

import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository

class Complete3DSChallengeUseCase(
    private val checkoutRepository: ICheckoutRepository
) {
    suspend fun complete(psp: String, token: String) = checkoutRepository.complete3DSChallenge(psp, token)
}
