/*
 * Fetches checkout data through the checkout REST client and turns each answer into domain models
 * with the mappers. Every method makes one request and passes a failure through untouched, mapping
 * only a success, and only where needed. No state is held between calls. Request bodies, such as
 * the shipping group type and the 3-D Secure completion, are built here before sending.
 */
package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.asSuccess
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.checkout.domain.model.StartCheckout
import com.renmero.mobile.android.lib.checkout.mapper.CheckoutMapper
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CommonBasketMapper
import com.renmero.mobile.core.basket.domain.model.Basket
import java.util.UUID
import javax.inject.Inject

class CheckoutRepository @Inject constructor(
    private val checkoutRestClient: CheckoutRestClient,
    private val cartMapper: CartMapper,
    private val checkoutMapper: CheckoutMapper,
    private val commonBasketMapper: CommonBasketMapper,
) : ICheckoutRepository {

    /**
     * The light cart is mapped by the cart mapper. Retrofit leaves out a query parameter whose
     * value is null, so a null checkoutId or shoppingMode is not sent.
     */
    override suspend fun getCheckoutBasket(checkoutId: UUID?, shoppingMode: String?): Result<Basket, Throwable> =
        when (val result = checkoutRestClient.getCheckoutBasket(checkoutId, shoppingMode)) {
            is Result.Success -> cartMapper.toBasket(result.value).asSuccess()
            is Result.Failure -> result
        }

    /**
     * Restrictions stay null when the answer has none, and become an empty list when it has some
     * but the mapper knows none of their codes. Only the list is kept; the answer's canCheckout
     * flag is dropped. The delivery is handed to mapFulfillment even when it is null.
     */
    override suspend fun startCheckout(shippingGroupType: String): Result<StartCheckout, Throwable> =
        when (val result = checkoutRestClient.startCheckout(checkoutMapper.toShippingGroupTypeDto(shippingGroupType))) {
            is Result.Success -> StartCheckout(
                restrictions = result.value.checkoutRestrictions?.let { checkoutMapper.toCheckoutRestrictions(it).restrictions },
                delivery = commonBasketMapper.mapFulfillment(result.value.delivery),
            ).asSuccess()
            is Result.Failure -> result
        }

    /**
     * The completed order is always marked as not editing an order.
     */
    override suspend fun complete3DSChallenge(psp: String, token: String): Result<CheckoutResult.Complete, Throwable> =
        when (val result = checkoutRestClient.complete3DSChallenge(Complete3DSChallengeDto(psp = psp, token = token))) {
            is Result.Success -> checkoutMapper.toCheckoutResultComplete(result.value, editingOrder = false).asSuccess()
            is Result.Failure -> result
        }

    /**
     * Needs no mapping: the client already reads the answer as the domain model.
     */
    override suspend fun getExtendedTermsAndConditions(): Result<ExtendedTermsAndConditions, Throwable> =
        checkoutRestClient.getExtendedTermsAndConditions()

    /**
     * Mapped with the same mapper as the start answer's restrictions, but here canCheckout is
     * kept.
     */
    override suspend fun getCheckoutRestrictions(): Result<CheckoutRestrictions, Throwable> =
        when (val result = checkoutRestClient.getCheckoutRestrictions()) {
            is Result.Success -> checkoutMapper.toCheckoutRestrictions(result.value).asSuccess()
            is Result.Failure -> result
        }
}
