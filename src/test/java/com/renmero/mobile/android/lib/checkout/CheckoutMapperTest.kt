/*
 * Exercises CheckoutMapperImpl's conversions: restriction codes into CheckoutRestrictions, terms
 * DTOs into consents with an optional link, and the two shapes of CheckoutDto, one for a payment
 * and one for a slot. Both methods of the CartMapper passed in throw, so a passing case shows its
 * conversion does not go through cart mapping.
 */
package com.renmero.mobile.android.lib.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions.InvalidSlot
import com.renmero.mobile.android.core.common.domain.model.CheckoutRestrictions.NotReachedThreshold
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.lib.checkout.data.TermsAndConditionsDto
import com.renmero.mobile.android.lib.checkout.data.TermsAndConditionsDto.ConsentDto
import com.renmero.mobile.android.lib.checkout.domain.model.Consent
import com.renmero.mobile.android.lib.checkout.mapper.CheckoutMapperImpl
import com.renmero.mobile.android.lib.checkout.model.payment.CheckoutDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartCheckoutRestrictionsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.CartDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.LightCartDto
import com.renmero.mobile.core.basket.data.datasource.network.mapper.CartMapper
import com.renmero.mobile.core.basket.domain.model.ChecksUsedInOrder
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The checkout's mapping rules: what stops a basket from being checked out, the consents of the extended terms, and
 * the checkout request built from the payment the customer chose or from a slot.
 */
@RunWith(AndroidJUnit4::class)
class CheckoutMapperTest {

    private val mapper = CheckoutMapperImpl(object : CartMapper {
        // error throws an IllegalStateException with this message if either method is reached.
        override fun toBasket(lightCartDto: LightCartDto) = error("no cart in these rules")
        override fun toCart(cartDto: CartDto) = error("no cart in these rules")
    })

    @Test
    fun `restriction codes become the checkout restrictions, once each, and unknown codes are dropped`() {
        // Four codes go in. The repeated INVALID_SLOT comes out once and PAYMENT_PENDING, which
        // the mapper does not know, is dropped, leaving two restrictions in first-seen order.
        val restrictions = mapper.toCheckoutRestrictions(
            CartCheckoutRestrictionsDto(
                canCheckout = false,
                restrictions = listOf("INVALID_SLOT", "PAYMENT_PENDING", "THRESHOLD_NOT_REACHED", "INVALID_SLOT"),
            ),
        )

        assertFalse(restrictions.canCheckout)
        assertEquals(listOf(InvalidSlot, NotReachedThreshold), restrictions.restrictions)
        // A null restriction list maps to an empty list, not to null.
        assertEquals(emptyList<Any>(), mapper.toCheckoutRestrictions(CartCheckoutRestrictionsDto(true, null)).restrictions)
    }

    @Test
    fun `a consent gets a link only when both its text and its address are given`() {
        // The first consent has both link text and an address; the second has link text but no
        // address.
        val terms = mapper.toExtendedTermsAndConditions(
            TermsAndConditionsDto(
                gdprUrl = "https://shop.example/privacy",
                consents = listOf(
                    ConsentDto("I accept the ", "terms", "https://shop.example/terms", "."),
                    ConsentDto("Send me offers", "offers", null, null),
                ),
            ),
        )

        assertEquals("https://shop.example/privacy", terms.gdprUrl)
        // Only the first consent gets a Consent.Link. The second keeps its plain text, with the
        // link and the trailing text both null.
        assertEquals(
            listOf(
                Consent("I accept the ", Consent.Link("terms", "https://shop.example/terms"), "."),
                Consent("Send me offers", null, null),
            ),
            terms.consents,
        )
    }

    @Test
    fun `a payment checkout sends the method, the checks used and removed, and a slot checkout only its ids`() {
        // Each check is 5 EUR in both money fields, with the last field null; only its id reaches
        // the request.
        fun check(id: String) = Money.of(CurrencyUnit.EUR, 5.0).let { PaymentCheck(id, it, it, null) }

        // Fields not named in the expected CheckoutDto must keep their defaults for the equality
        // below to hold.
        val payment = mapper.toCheckoutDto(
            paymentMethodReference = PaymentMethodReference("PM-1"),
            usedChecks = ChecksUsedInOrder(redeemed = listOf(check("C-1"), check("C-2")), removed = listOf(check("C-3"))),
            toSave = true,
            type = "CARD",
            retailerFinancingPlanId = null,
            billingAddressId = "BA-1",
        )

        // Redeemed and removed checks become lists of their ids, in order: C-1 and C-2, then C-3.
        assertEquals(
            CheckoutDto(
                paymentMethodId = "PM-1",
                redeemedChecks = listOf("C-1", "C-2"),
                removedChecks = listOf("C-3"),
                savePaymentMethod = true,
                type = "CARD",
                billingAddressId = "BA-1",
            ),
            payment,
        )
        // A slot checkout carries only the slot, cart and billing address ids, with no payment
        // fields.
        assertEquals(
            CheckoutDto(slotId = "S-1", cartId = "CART-1", billingAddressId = "BA-1"),
            mapper.toSlotCheckoutDto(slotId = "S-1", cartId = "CART-1", billingAddressId = "BA-1"),
        )
    }
}
