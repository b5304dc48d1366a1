/*
 * Declares the conversions checkout code uses between network DTOs and domain models: incoming
 * restrictions, cart summaries, completion, 3DS challenge, Braintree and terms responses become
 * domain types, while a chosen payment method or delivery slot becomes an outgoing CheckoutDto.
 */
package com.renmero.mobile.android.lib.checkout.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.checkout.CheckoutCompleteDto
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.lib.checkout.data.CheckoutBraintreeDto
import com.renmero.mobile.android.lib.checkout.data.PspWeb3DSChallengeRequestedDto
import com.renmero.mobile.android.lib.checkout.data.ShippingGroupTypeDto
import com.renmero.mobile.android.lib.checkout.data.TermsAndConditionsDto
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutRestrictionsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutSummaryDto
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder

interface CheckoutMapper {

    fun toCheckoutRestrictions(dto: CartCheckoutRestrictionsDto): CheckoutRestrictions

    /**
     * A 3DS challenge request maps to the general CheckoutResult type, not to a fixed subtype.
     */
    fun toCheckoutResult(dto: PspWeb3DSChallengeRequestedDto): CheckoutResult

    fun toBasket(dto: CartCheckoutSummaryDto): Basket

    /**
     * The editingOrder flag is supplied by the caller alongside the DTO.
     */
    fun toCheckoutResultComplete(dto: CheckoutCompleteDto, editingOrder: Boolean): CheckoutResult.Complete

    fun toShippingGroupTypeDto(shippingGroupType: String): ShippingGroupTypeDto

    /**
     * Builds the payment request body; retailerFinancingPlanId is nullable, so a checkout without
     * a financing plan passes null.
     */
    fun toCheckoutDto(
        paymentMethodReference: PaymentMethodReference,
        usedChecks: ChecksUsedInOrder,
        toSave: Boolean,
        type: String,
        retailerFinancingPlanId: String?,
        billingAddressId: String,
    ): CheckoutDto

    /**
     * Slot checkout takes no payment method or checks, only the slot, cart and billing address
     * ids.
     */
    fun toSlotCheckoutDto(slotId: String, cartId: String, billingAddressId: String): CheckoutDto

    /**
     * Its result is the type that TermsAndConditionsState.Extended carries.
     */
    fun toExtendedTermsAndConditions(dto: TermsAndConditionsDto): ExtendedTermsAndConditions

    fun toBraintreeInfo(dto: CheckoutBraintreeDto): CheckoutResult.BraintreeInfo
}
