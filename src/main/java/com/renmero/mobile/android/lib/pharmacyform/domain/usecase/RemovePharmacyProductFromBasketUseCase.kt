package com.renmero.mobile.android.lib.pharmacyform.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import org.joda.money.Money

/**
 * Takes a product whose questionnaire the customer won't fill out of the basket (declared nowhere, written from
 * PharmacyViewModel's call and the answers it handles).
 */
interface RemovePharmacyProductFromBasketUseCase {
    suspend operator fun invoke(reference: RetailerProductReference, quantity: Int): RemovalResult
}

sealed class RemovalResult {
    data object Success : RemovalResult()

    data class Error(val throwable: Throwable) : RemovalResult()

    /** Removed, but the basket is now below [minimumValue]: it lacks [remainingAmount]. */
    data class NotEligibleForCheckout(val minimumValue: TaxationMoney, val remainingAmount: Money) : RemovalResult()
}
