package com.renmero.mobile.android.feature.productdetails

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A tap on a product card selects the product: its details open. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductCardTapTest : BrowseListingTest() {

    @Test
    fun `tapping a card of a category's listing opens that product's details`() {
        val listing = openBreakfast()
        waitForTexts(listing) { "£0.95" in it }

        clickText(listing.requireView(), "£0.95")

        val details = launch(waitForStartedActivity(ProductDetailsActivity::class.java)).get().window.decorView
        waitUntil {
            layOut(details, 2000)
            "Bananas, bunch of 5" in texts(details)
        }
    }
}
