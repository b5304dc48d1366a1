package com.renmero.mobile.android.feature.home

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import com.renmero.stub.backend.endpoints.HomeFeedEndpoints.NextSlotDelay
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class HomeFeedTest : AppTest() {

    private var basketBefore: Map<String, Int>? = null

    private fun openHome(until: (List<String>) -> Boolean): List<String> {
        val root: View = launchApp().get().window.decorView
        try {
            waitUntil { until(texts(root)) }
        } catch (e: AssertionError) {
            throw AssertionError("Shown: ${texts(root)}", e)
        }
        return texts(root)
    }

    @After
    fun restoreBasket() {
        basketBefore?.let { before -> changeBasket(before) }
    }

    @Test
    fun `the app starts on the home feed with the componentised area, the featured products and the legal footer`() {
        app.preferences.setLoggedIn(false)

        // the legal footer loads on its own and may come last
        val shown = openHome { "Featured products" in it && "Your first shop, delivered free" in it && it.any { text -> text.startsWith("Prices and offers apply") } }

        assertTrue(shown.toString(), "Sign in" in shown)
        assertTrue(shown.toString(), "£1.90" in shown)
        assertTrue(backend.state().requests().any { it.path.endsWith("v1/products/featured") })
    }

    @Test
    fun `a signed-in customer gets the upcoming order and the next slot instead of signing in`() {
        basketBefore = BasketState.of(backend.state()).items().also { items -> changeBasket(items.mapValues { -it.value }) }
        app.preferences.setLoggedIn(true)
        // The next slot answers last: what the feed loaded meanwhile stays.
        NextSlotDelay.of(backend.state()).setMillis(2_000)

        val shown = openHome { "Upcoming order" in it && "Next available slot" in it && "Featured products" in it && "Sign in" !in it }

        assertFalse(shown.toString(), "Your first shop, delivered free" in shown)
    }
}
