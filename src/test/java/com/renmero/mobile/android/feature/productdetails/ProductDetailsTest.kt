/*
 * Opens the bananas' details through their deep link and checks their name, price and description.
 * It then taps the counter's add button and waits for the backend basket to hold one more.
 * bananasBefore records the starting quantity when the test instance is built. The @After hook
 * adds or removes the difference so the backend basket ends as it began.
 */
package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import fr.monoprix.ocommerce.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A product's details show the stand-in's product, and their counter puts it in the basket. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductDetailsTest : AppTest() {

    /**
     * Read when the test instance is built, before any test step runs; a product missing from the
     * basket counts as zero.
     */
    private val bananasBefore = BasketState.of(backend.state()).items()["100104"] ?: 0

    @After
    fun restoreBasket() {
        // For example, 0 before and 1 after gives a delta of -1, so one banana is taken out again;
        // a delta of 0 skips the update.
        val delta = bananasBefore - (BasketState.of(backend.state()).items()["100104"] ?: 0)
        // blockingGet waits for the update to finish, so the basket is restored before the next
        // test starts.
        if (delta != 0) app.basketManager.updateBasket(null, listOf(BasketUpdateDto(RetailerProductReference("100104"), delta))).blockingGet()
    }

    /** A product link (renmero://shop/{store}/product?id=…) opens the product's details, as a link from outside does. */
    private fun openDetails(): Activity {
        launchApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100104")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The link is launched on the activity that resolves it, which starts the details activity
        // awaited next.
        launch(link.setClassName(info.packageName, info.name))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(DETAILS) as Class<out Activity>
        return launch(waitForStartedActivity(type)).get()
    }

    private fun shown(screen: View): List<String> {
        // Laid out at a 2000-pixel height so texts below the fold are drawn and can be read.
        layOut(screen, 2000)
        return texts(screen)
    }

    @Test
    fun `a product link opens its details with the stand-in's name, price and description, and its counter adds it to the basket`() {
        val details = openDetails()
        val screen = details.window.decorView
        try {
            waitUntil { shown(screen).containsAll(listOf("Bananas, bunch of 5", "£0.95", "A bunch of five ripe bananas.")) }
        } catch (e: AssertionError) {
            // Rethrows with everything that was shown, so a missing text can be told apart from an
            // empty screen.
            throw AssertionError("Shown: ${shown(screen)}", e)
        }

        val counter = details.requireViewById<View>(R.id.product_details_counter)
        // The add button is found by its label inside the counter, and the test fails with a null
        // error if it is missing.
        button(counter, details.getString(R.string.counter_add))!!.performClick()

        // The new count is compared with the quantity captured before, so the check holds whatever
        // the basket already held.
        waitUntil { BasketState.of(backend.state()).items()["100104"] == bananasBefore + 1 }
    }

    /**
     * Searches the tree depth-first and returns the first TextView whose text equals text exactly,
     * or null if there is none.
     */
    private fun button(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    private companion object {
        const val DETAILS = "com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity"
    }
}
