/*
 * Converts the checkout network DTOs into domain models, and the app's payment or slot choices
 * into request bodies. Each method is a pure conversion with no shared state; only the basket
 * summary is passed on to the injected cart mapper. Nullable server fields get defaults here, so
 * callers see empty lists or false where the answer had null.
 */
package com.renmero.mobile.android.lib.checkout.mapper

import com.renmero.mobile.android.core.common.data.datasource.network.dto.checkout.CheckoutCompleteDto
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions as Restriction
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.lib.checkout.data.CheckoutBraintreeDto
import com.renmero.mobile.android.lib.checkout.data.PspWeb3DSChallengeRequestedDto
import com.renmero.mobile.android.lib.checkout.data.ShippingGroupTypeDto
import com.renmero.mobile.android.lib.checkout.data.TermsAndConditionsDto
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutRestrictions
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult
import com.renmero.mobile.android.lib.checkout.domain.model.Consent
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutRestrictionsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutSummaryDto
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import javax.inject.Inject

class CheckoutMapperImpl @Inject constructor(
    private val cartMapper: CartMapper,
) : CheckoutMapper {

    /**
     * Keeps only the restriction codes this mapper knows, in the server's order with repeats
     * dropped: [INVALID_SLOT, FOO, INVALID_SLOT, THRESHOLD_NOT_REACHED] gives [InvalidSlot,
     * NotReachedThreshold]. A null list gives an empty one. canCheckout is copied unchanged, so it
     * may be false while no restriction is listed.
     */
    override fun toCheckoutRestrictions(dto: CartCheckoutRestrictionsDto): CheckoutRestrictions =
        CheckoutRestrictions(
            canCheckout = dto.canCheckout,
            restrictions = dto.restrictions.orEmpty().mapNotNull { restriction ->
                when (restriction) {
                    // Codes are matched exactly, so the same code in another case falls to the
                    // else branch and is dropped.
                    THRESHOLD_NOT_REACHED -> Restriction.NotReachedThreshold
                    INVALID_SLOT -> Restriction.InvalidSlot
                    else -> null
                }
            }.distinct(),
        )

    /**
     * Copies the six challenge fields unchanged into the result that tells the caller a 3-D Secure
     * challenge comes first.
     */
    override fun toCheckoutResult(dto: PspWeb3DSChallengeRequestedDto): CheckoutResult =
        CheckoutResult.PspWeb3DSChallenge(
            p1 = dto.p1,
            p2 = dto.p2,
            p3 = dto.p3,
            p4 = dto.p4,
            md = dto.md,
            acsUrl = dto.acsUrl,
        )

    /**
     * Reads only the summary's cart and hands it to the cart mapper.
     */
    override fun toBasket(dto: CartCheckoutSummaryDto): Basket = cartMapper.toBasket(dto.cart)

    /**
     * The order reference wraps the server's order id as it is. Whether an order is being changed
     * comes from the caller, not from the answer.
     */
    override fun toCheckoutResultComplete(dto: CheckoutCompleteDto, editingOrder: Boolean): CheckoutResult.Complete =
        CheckoutResult.Complete(orderId = OrderReference(dto.orderId), isEditingOrder = editingOrder)

    override fun toShippingGroupTypeDto(shippingGroupType: String): ShippingGroupTypeDto =
        ShippingGroupTypeDto(shippingGroupType)

    /**
     * Builds a payment checkout body. Checks are sent as lists of ids, split into redeemed and
     * removed, and the slot and cart fields stay null.
     */
    override fun toCheckoutDto(
        paymentMethodReference: PaymentMethodReference,
        usedChecks: ChecksUsedInOrder,
        toSave: Boolean,
        type: String,
        retailerFinancingPlanId: String?,
        billingAddressId: String,
    ): CheckoutDto =
        CheckoutDto(
            paymentMethodId = paymentMethodReference.id,
            redeemedChecks = usedChecks.redeemed.map { it.id },
            removedChecks = usedChecks.removed.map { it.id },
            savePaymentMethod = toSave,
            type = type,
            retailerFinancingPlanId = retailerFinancingPlanId,
            billingAddressId = billingAddressId,
        )

    /**
     * Builds a slot checkout body: only the slot, cart and billing address are set, and every
     * payment field stays null.
     */
    override fun toSlotCheckoutDto(slotId: String, cartId: String, billingAddressId: String): CheckoutDto =
        CheckoutDto(slotId = slotId, cartId = cartId, billingAddressId = billingAddressId)

    /**
     * A consent keeps a link only when both its text and its target are present. With either
     * missing, the link is null, but the pre- and post-link texts are still kept. A null consents
     * list gives an empty one.
     */
    override fun toExtendedTermsAndConditions(dto: TermsAndConditionsDto): ExtendedTermsAndConditions =
        ExtendedTermsAndConditions(
            gdprUrl = dto.gdprUrl,
            consents = dto.consents.orEmpty().map { consent ->
                Consent(
                    preLinkText = consent.preLinkText,
                    link = if (consent.linkText != null && consent.link != null) {
                        Consent.Link(linkText = consent.linkText, link = consent.link)
                    } else {
                        null
                    },
                    postLinkText = consent.postLinkText,
                )
            },
        )

    /**
     * A missing challengeRequested is read as false.
     */
    override fun toBraintreeInfo(dto: CheckoutBraintreeDto): CheckoutResult.BraintreeInfo =
        CheckoutResult.BraintreeInfo(
            clientToken = dto.clientToken,
            amount = dto.amount,
            challengeRequested = dto.challengeRequested ?: false,
        )

    /**
     * The only restriction codes toCheckoutRestrictions keeps; it drops any other code.
     */
    private companion object {
        const val THRESHOLD_NOT_REACHED = "THRESHOLD_NOT_REACHED"
        const val INVALID_SLOT = "INVALID_SLOT"
    }
}
