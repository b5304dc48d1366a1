/*
 * Checks `OrderChangesPresentationMapper` against real app resources and formatters, with a fake
 * image-URL provider that encodes its arguments into the URL. `item` builds an unavailable product
 * whose reason, time restrictions and images vary, and each test feeds such items or prices to one
 * mapper method. That covers reason messages with and without restriction hours, the item's spoken
 * description, price-change lines by taxation and tax-notes setting, and the first-image URL.
 */
package com.renmero.mobile.android.lib.orderchanges

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.Taxation
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.CheckoutTimeRestriction
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.TimeRestriction
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableItem
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.SpannableProvider
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.lib.orderchanges.ui.OrderChangesPresentationMapper
import com.renmero.mobile.android.network.ImageUrlProvider
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * What the basket, checkout and order screens say about an order's changes: why an item is missing, when a repriced
 * line is shown and with which tax wording, and which image an unavailable item shows. The one-letter strings are
 * the first commit's hidden resource names, whose text is the name itself.
 */
@RunWith(AndroidJUnit4::class)
class OrderChangesPresentationMapperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val money = MoneyPresentationFormatter(object : LocaleProvider {
        // A fixed UK locale keeps money formatting at `£1.20` whatever the machine's locale is.
        override fun invoke(): Locale = Locale.UK
    }, context)
    private val dates = DateAndTimePresentationFormatter(context, TimeProvider())
    private val mapper = OrderChangesPresentationMapper(
        context.resources,
        money,
        dates,
        object : ImageUrlProvider {
            // Encodes id and size into the URL, so a test can read both back: `I-1` at size 120
            // gives `img/I-1/120`.
            override fun getImageUrl(imageId: String, size: Int) = "img/$imageId/$size"
            override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int) =
                getImageUrl(imageIdReference.id, size)
        },
        SpannableProvider(context),
        CarriersTimeSlotMapper(TimeProvider(), context.resources, dates),
    )

    /**
     * Built from a string so the scale is kept: `"1.20"` stays 1.20.
     */
    private fun gbp(amount: String) = Money.of(CurrencyUnit.GBP, amount.toBigDecimal())

    /**
     * Every other product field is fixed; `timeRestricted` follows from whether a restriction is
     * given, the product is unavailable and the quantity is 2.
     */
    private fun item(
        reason: UnavailableReason,
        timeRestriction: TimeRestriction? = null,
        checkoutTimeRestriction: CheckoutTimeRestriction? = null,
        images: List<String> = emptyList(),
    ) = UnavailableItem(
        product = ProductItem(
            productId = "P-1", retailerProductId = RetailerProductReference("R-1"), description = "Milk",
            productSize = "1 l", isFeatured = false, price = Price(gbp("1.20"), null, null, null), grossPrice = null,
            isFavorite = false, isInList = false, quantityRestrictionGroup = null, brand = "Farm", leadPromotion = null,
            timeRestricted = timeRestriction != null, timeRestriction = timeRestriction, inCurrentCatalog = true,
            imageIds = images.map(::ImageReference), guaranteedProductLife = null, available = false,
            promotedCampaign = null, basketInfo = BasketInfo(2, false), isCatchWeightItem = false, depositPrice = null,
            additionalProductCharge = null, numberOfAlternatives = 0, isVerifiedPurchase = false,
            checkoutTimeRestriction = checkoutTimeRestriction, categoryPath = emptyList(),
        ),
        quantity = 2,
        reason = reason,
    )

    @Test
    fun `each reason gives its own message and restrictions fall back to the generic text without their hours`() {
        // Opening hours 08:00–22:00 for the time-restricted cases.
        val hours = TimeRestriction(LocalTime(8, 0), LocalTime(22, 0))
        assertEquals("f", mapper.describeUnavailableReason(item(UnavailableReason.OUT_OF_STOCK)))
        assertEquals("e", mapper.describeUnavailableReason(item(UnavailableReason.FULLY_EXCEEDED_MAX_QUANTITY)))
        assertEquals("g", mapper.describeUnavailableReason(item(UnavailableReason.UNKNOWN_PRODUCT)))
        assertEquals("v", mapper.describeUnavailableReason(item(UnavailableReason.TIME_RESTRICTION, hours)))
        // A time restriction without hours gives the same text as the `UNKNOWN` reason.
        assertEquals("h", mapper.describeUnavailableReason(item(UnavailableReason.TIME_RESTRICTION)))
        assertEquals("h", mapper.describeUnavailableReason(item(UnavailableReason.UNKNOWN)))
        val checkoutHours = CheckoutTimeRestriction(LocalTime(6, 0), LocalTime(20, 0))
        assertEquals(
            "a",
            mapper.describeUnavailableReason(item(UnavailableReason.CHECKOUT_TIME_RESTRICTED, checkoutTimeRestriction = checkoutHours)),
        )
        // Without checkout hours the restriction gives a different text than with them.
        assertEquals("b", mapper.describeUnavailableReason(item(UnavailableReason.CHECKOUT_TIME_RESTRICTED)))
    }

    @Test
    fun `an unavailable item reads name, price and its restriction, or the missing quantity when it has none`() {
        val restricted = item(UnavailableReason.TIME_RESTRICTION, TimeRestriction(LocalTime(8, 0), LocalTime(22, 0)))
        // Name, price and reason text, joined with `. `.
        assertEquals("Milk. £1.20. v", mapper.describeUnavailableItem(restricted))
        // An out-of-stock item without a restriction takes the other branch, whose expected text
        // is `a`.
        assertEquals("Milk. £1.20. a", mapper.describeUnavailableItem(item(UnavailableReason.OUT_OF_STOCK)))
    }

    @Test
    fun `a repriced line is shown only when the total changed, with tax wording only when tax notes are on`() {
        val price = gbp("3.50")
        // An unchanged total gives no line even with a price; a null price gives none even when
        // the total changed.
        assertNull(mapper.formatPriceChange(price, Taxation.TAX_INCLUDED, hasTotalChanged = false, isTaxNotesEnabled = true))
        assertNull(mapper.formatPriceChange(null, Taxation.TAX_INCLUDED, hasTotalChanged = true, isTaxNotesEnabled = true))

        // With tax notes on, the written and spoken forms differ by taxation.
        val included = mapper.formatPriceChange(price, Taxation.TAX_INCLUDED, true, true) as AlternatePronunciationString
        assertEquals("l" to "m", included.asWritten to included.asPronounced)
        val excluded = mapper.formatPriceChange(price, Taxation.TAX_EXCLUDED, true, true) as AlternatePronunciationString
        assertEquals("j" to "k", excluded.asWritten to excluded.asPronounced)
        val noNotes = mapper.formatPriceChange(price, Taxation.TAX_EXCLUDED, true, false) as AlternatePronunciationString
        // With tax notes off, both forms are the same text, whatever the taxation.
        assertEquals("i" to "i", noNotes.asWritten to noNotes.asPronounced)
    }

    @Test
    fun `only the first image of an unavailable item is shown, and none without images`() {
        // The size the mapper should ask for, read from the same dimension resource.
        val size = context.resources.getDimensionPixelSize(R.dimen.a)
        assertEquals(
            "img/I-1/$size",
            mapper.buildItemImageUrl(item(UnavailableReason.OUT_OF_STOCK, images = listOf("I-1", "I-2"))),
        )
        // An item without image ids gets no URL.
        assertNull(mapper.buildItemImageUrl(item(UnavailableReason.OUT_OF_STOCK)))
    }
}
