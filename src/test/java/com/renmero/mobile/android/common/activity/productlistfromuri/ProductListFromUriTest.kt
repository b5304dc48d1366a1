/*
 * Opens product-list links through the activity the manifest assigns to them and checks the
 * resulting list, its empty state and its add button, plus which links the navigation handler
 * accepts. Tests sign in first and may change the backend basket. restoreBasket compares the
 * basket with the snapshot taken when the test object was created and sends the opposite changes,
 * so each test leaves the basket as it found it.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.common.navigation.ProductListFromUriNavigationHandler
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A link naming products (renmero://shop/{store}/products?ids=…) opens the list of those products,
 * whose cards add to the basket.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductListFromUriTest : AppTest() {

    /**
     * A getter, so each read asks the backend state afresh.
     */
    private val basketItems get() = BasketState.of(backend.state()).items()

    /**
     * Evaluated when the test object is built, before any test step, as the baseline for
     * restoreBasket.
     */
    private val itemsAtStart = basketItems

    @Before
    fun signIn() {
        app.preferences.setLoggedIn(true)
    }

    @After
    fun restoreBasket() {
        val updates = (itemsAtStart.keys + basketItems.keys).mapNotNull { id ->
            val delta = (itemsAtStart[id] ?: 0) - (basketItems[id] ?: 0)
            if (delta == 0) null else BasketUpdateDto(RetailerProductReference(id), delta)
        }
        // Skipped when nothing changed; blockingGet waits, so the next test starts with the basket
        // restored.
        if (updates.isNotEmpty()) app.basketManager.updateBasket(null, updates).blockingGet()
    }

    @Test
    fun `a products link lists its products and the add button of a card puts it in the basket`() {
        // 100104 is the stand-in's bananas at £0.95
        val list = openLink("renmero://shop/1/products?ids=100104")
        val screen = list.window.decorView
        // Reads the texts after laying the screen out, since the price appears only once the list
        // has bound its models.
        waitUntil { "£0.95" in shownTexts(screen) }
        assertTrue("Products picked for you" in texts(screen))

        clickText(screen, "Add")

        // The map is keyed by product id; the wait ends when the backend shows one unit.
        waitUntil { basketItems["100104"] == 1 }
    }

    @Test
    fun `a link naming only products the catalogue does not know shows the empty list`() {
        val list = openLink("renmero://shop/1/products?ids=999999")

        waitUntil { "None of these products is available" in texts(list.window.decorView) }
    }

    @Test
    fun `a products link opens the list only when it names a product`() {
        val activity = launchApp().get()
        val handler = ProductListFromUriNavigationHandler()

        // A query holding only a comma names no product, so the handler refuses it.
        assertFalse(handler.handle(activity, Uri.parse("renmero://shop/1/products?ids=,"), emptyMap()))
        // An orders path is not a products link, even when it carries ids.
        assertFalse(handler.handle(activity, Uri.parse("renmero://shop/1/orders?ids=100104"), emptyMap()))
        // The web form of the link is accepted as well as the custom scheme.
        assertTrue(handler.handle(activity, Uri.parse("https://www.renmero.com/shop/1/products?ids=100104,100101"), emptyMap()))

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductListFromUriActivity::class.java.name, opened.component?.className)
        // The list activity receives the link unchanged as its data.
        assertEquals("https://www.renmero.com/shop/1/products?ids=100104,100101", opened.dataString)
    }

    /** The list binds its models after a background diff: lays the screen out before reading it. */
    private fun shownTexts(screen: View): List<String> {
        layOut(screen)
        return texts(screen)
    }

    private fun openLink(link: String): Activity {
        // setPackage limits resolution to this app, and resolveActivity finds the activity the
        // manifest declares for the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Launched by its class name; it hands the link on and finishes, as asserted next.
        val interceptor = launch(intent.setClassName(info.packageName, info.name)).get()
        assertTrue(interceptor.isFinishing)
        return launch(waitForStartedActivity(ProductListFromUriActivity::class.java)).get()
    }
}
