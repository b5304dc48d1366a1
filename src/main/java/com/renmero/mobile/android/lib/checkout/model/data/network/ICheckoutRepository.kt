package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.checkout.domain.model.StartCheckout
import com.renmero.mobile.core.basket.domain.model.Basket
import java.util.UUID

interface ICheckoutRepository {

    /** The basket as the checkout [checkoutId] sees it, with its checkout details filled in. */
    suspend fun getCheckoutBasket(checkoutId: UUID?, shoppingMode: String?): Result<Basket, Throwable>

    /** Starts the checkout of the basket's checkout group of [shippingGroupType]: its restrictions and booked delivery. */
    suspend fun startCheckout(shippingGroupType: String): Result<StartCheckout, Throwable>

    /** Ends a 3-D Secure challenge with the [token] the payment provider [psp] gave back. */
    suspend fun complete3DSChallenge(psp: String, token: String): Result<CheckoutResult.Complete, Throwable>

    /** The consents the customer accepts before placing the order, when the extended terms are on. */
    suspend fun getExtendedTermsAndConditions(): Result<ExtendedTermsAndConditions, Throwable>

    /** Whether the checkout basket may be checked out now, and what stops it. */
    suspend fun getCheckoutRestrictions(): Result<CheckoutRestrictions, Throwable>
}
