/*
 * A callable wrapper that returns the repository's checkout restrictions exactly as fetched.
 */
package com.renmero.mobile.android.feature.checkout.domain.usecase

import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository

class GetCheckoutRestrictionsUseCase(private val checkoutRepository: ICheckoutRepository) {

    suspend operator fun invoke() = checkoutRepository.getCheckoutRestrictions()
}
