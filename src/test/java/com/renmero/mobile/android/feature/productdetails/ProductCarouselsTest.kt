/*
 * Covers two carousels. The first test opens a product's details through its deep link, taps the
 * first related product by its price, and checks that the new product's details open. The second
 * test marks product 100104 unavailable and opens the breakfast listing. It taps the alternatives
 * button and counts how often the eggs' price appears before and after. The @After hook makes the
 * product available again after each test.
 */
package com.renmero.mobile.android.feature.productdetails

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.clickTag
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.ProductAvailability
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The product carousels: a product's related products on its details, an unavailable product's alternatives in a listing. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductCarouselsTest : BrowseListingTest() {

    /**
     * The second test marks 100104 unavailable on the backend, so it is made available again after
     * every test.
     */
    @After
    fun restock() = ProductAvailability.of(backend.state()).setAvailable("100104", true)

    private fun shown(screen: View): List<String> {
        // The tall 6000-pixel layout lets the carousels far down the screen be drawn and read.
        layOut(screen, 6000)
        return texts(screen)
    }

    @Test
    fun `a product's details show its related products, and a card there opens that product's details`() {
        launchApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100104")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The link is sent to the activity that resolves it, by explicit class name; that activity
        // then starts the product details, which are awaited next.
        launch(link.setClassName(info.packageName, info.name))
        val details = launch(waitForStartedActivity(ProductDetailsActivity::class.java)).get().window.decorView
        // the stand-in's featured rice (£2.60) leads the bananas' related products
        waitUntil { "£2.60" in shown(details) }

        clickText(details, "£2.60")

        val rice = launch(waitForStartedActivity(ProductDetailsActivity::class.java)).get().window.decorView
        waitUntil { "Basmati rice 1 kg" in shown(rice) }
    }

    @Test
    fun `an unavailable product's alternatives button opens the carousel of the products of its category`() {
        ProductAvailability.of(backend.state()).setAvailable("100104", false)
        val listing = openBreakfast()
        waitForTexts(listing) { it.containsAll(breakfast.take(2)) }
        // Counts how often the eggs' price shows before the carousel opens.
        val eggs = screenTexts(listing).count { it == "£2.75" }

        clickTag(laidOut(listing), "product_card_alternatives_button")

        // the eggs (£2.75) and the bread, still available, shown again in the carousel, the eggs first
        waitForTexts(listing) { "Alternatives" in it }
        // Each eggs price already shown must appear once more in the carousel: one before gives
        // two after. On failure, the message lists every text on screen.
        assertEquals(screenTexts(listing).toString(), 2 * eggs, screenTexts(listing).count { it == "£2.75" })
    }
}
