/*
 * Tests, under the Android JUnit runner, how ProductImpressionEvent handles ProductItemEvent data.
 * The first test runs five products through getUnavailableReason. Each product varies only the
 * availability, catalogue and delivery-window fields. The second test wraps two product infos in
 * one event, converts it with FirebaseReporterServices and reads back the event name and each
 * item's bundle.
 */
package com.renmero.mobile.android.lib.product

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.orderchanges.UnavailableReason
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.service.analytics.events.ProductItemEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import java.util.UUID
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** How a product seen in a list is reported: why it can't be bought, and its Firebase form. */
@RunWith(AndroidJUnit4::class)
class ProductImpressionEventTest {

    /**
     * Every argument except the five parameters is fixed, so a test changes only the fields that
     * decide availability. The fixed id rp-1, GBP 2.45 price, favourite and promotion flags and
     * the two-level category path are what the Firebase test reads back.
     */
    private fun product(
        available: Boolean = true,
        inCatalog: Boolean = true,
        timeRestricted: Boolean = false,
        from: LocalTime? = null,
        to: LocalTime? = null,
    ) = ProductItemEvent(
        retailerProductId = "rp-1", productId = "p-1", promotedCampaignId = null, promotedCampaignName = null,
        isFavorite = true, isInList = false, isRegular = true, description = "DEFAULT", promotions = emptyList(),
        leadPromotions = null, available = available, inCurrentCatalog = inCatalog, timeRestricted = timeRestricted,
        deliverableFrom = from, deliverableTo = to, price = Money.of(CurrencyUnit.GBP, 2.45), brand = "Alpro",
        externalAdvertId = null, starRating = "4.5", productListName = "search", hfssDisplayRestrictionGroup = null,
        isOnPromotion = true, promotionIds = "promo-1", isFeatured = false, canAddToCart = true,
        categoryPath = listOf("Dairy", "Milk"),
    )

    @Test
    fun `a product is unavailable when out of stock or out of the catalogue, time-restricted only with a window`() {
        // The five cases give, in order: a plain product gives null. Out of stock with a full
        // window gives OUT_OF_STOCK, so stock is judged before the window. Out of the catalogue
        // also gives OUT_OF_STOCK. A time-restricted product with both ends set gives
        // TIME_RESTRICTION. One with only a start time gives null.
        val reasons = listOf(
            product(),
            product(available = false, timeRestricted = true, from = LocalTime(8, 0), to = LocalTime(22, 0)),
            product(inCatalog = false),
            product(timeRestricted = true, from = LocalTime(8, 0), to = LocalTime(22, 0)),
            product(timeRestricted = true, from = LocalTime(8, 0)),
        ).map(ProductImpressionEvent::getUnavailableReason)

        assertEquals(
            listOf(null, UnavailableReason.OUT_OF_STOCK, UnavailableReason.OUT_OF_STOCK, UnavailableReason.TIME_RESTRICTION, null),
            reasons,
        )
    }

    @Test
    fun `the impressions of a page go to Firebase as one view_item_list with an item per product`() {
        // The info built with sequence 3 reports index 3, and its copy with position 4 reports
        // index 4, as the assertion below expects.
        val info = ProductImpressionEvent.toProductInfo(product(), clusterName = "c", sequence = 3, groupName = "g")
        val event = ProductImpressionEvent(UUID.randomUUID(), listOf(info, info.copy(position = 4)))

        // FirebaseReporterServices is built on the Robolectric application context, so no real
        // Firebase setup is involved.
        val firebase = event.toFirebaseEvent(FirebaseReporterServices(ApplicationProvider.getApplicationContext()))

        assertEquals("view_item_list", firebase.name)
        // The items list is read through the deprecated untyped Bundle.get and cast, because the
        // bundle stores one nested Bundle per product under items.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val items = firebase.bundle.get("items") as List<Bundle>
        assertEquals(listOf(3L, 4L), items.map { it.getLong("index") })
        val item = items.first()
        assertEquals("rp-1", item.getString("item_id"))
        assertEquals("GBP", item.getString("currency"))
        assertEquals(2.45, item.getDouble("price"), 0.0)
        assertEquals(true, item.getBoolean("is_favorite"))
        assertEquals(true, item.getBoolean("is_on_promotion"))
        // The category path is spread over numbered keys, one per level: Dairy under item_category
        // and Milk under item_category2.
        assertEquals(listOf("Dairy", "Milk"), listOf(item.getString("item_category"), item.getString("item_category2")))
    }
}
