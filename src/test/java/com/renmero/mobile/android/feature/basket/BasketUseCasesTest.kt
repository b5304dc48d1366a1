/*
 * Runs the basket use cases against the backend, checking three things. A fetched cart matches
 * both the backend basket and the manager's current totals. A cart watcher stalled on its own
 * thread still receives a cart after a one-off reader has taken its first cart and stopped
 * listening. Emptying the cart clears the backend basket and leaves the next cart with no group.
 * Carts are read by subscribing through ObserveCartUseCaseImpl before calling GetCartUseCaseImpl.
 * The backend basket captured at construction is restored after each test from per-product deltas.
 */
package com.renmero.mobile.android.feature.basket

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.domain.usecase.EmptyCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.GetCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.ObserveCartUseCaseImpl
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BasketUseCasesTest : AppTest() {

    /**
     * A getter, so every read reflects the backend's current basket.
     */
    private val basketItems get() = BasketState.of(backend.state()).items()

    /**
     * The baseline, read once before the test body runs.
     */
    private val itemsAtStart = basketItems

    @After
    fun restoreBasket() {
        // The start quantity minus the current quantity for every id in either map. Zero deltas
        // are dropped and the rest go in one blocking update.
        val updates = (itemsAtStart.keys + basketItems.keys).mapNotNull { id ->
            val delta = (itemsAtStart[id] ?: 0) - (basketItems[id] ?: 0)
            if (delta == 0) null else BasketUpdateDto(RetailerProductReference(id), delta)
        }
        if (updates.isNotEmpty()) app.basketManager.updateBasket(null, updates).blockingGet()
    }

    @Test
    fun `the cart fetched for the basket screen holds the stand-in basket's products, quantities and total`() {
        launchApp()
        // The wait below expects this watcher to be the flow's only subscriber right after launch.
        val next = CoroutineScope(Dispatchers.IO).async { ObserveCartUseCaseImpl(app.basketManager)(refresh = false).first() }
        // the cart is sent only to those listening, so the fetch waits for the watcher to listen
        waitUntil { (app.basketManager.basketEvents as MutableSharedFlow<*>).subscriptionCount.value == 1 }
        val cart = runBlocking {
            GetCartUseCaseImpl(app.basketManager)()
            withTimeout(10_000) { next.await() }
        }

        val group = cart.checkoutGroups.single()
        // Compares product id to quantity from the single group against the backend map, so a
        // missing, extra or miscounted product fails.
        assertEquals(basketItems, group.products.associate { it.retailerProductReference.id to it.basketInfo.itemQuantity })
        // currentBasket is filled asynchronously, so the test waits for it before comparing
        // totals.
        waitUntil { app.basketManager.currentBasket != null }
        assertEquals(app.basketManager.currentBasket!!.totals.total, group.totals.total)
    }

    @Test
    fun `a watcher of the cart that falls behind still gets the carts after a one-off reader took its first cart`() {
        launchApp()
        val basketManager = app.basketManager
        // the manager's own shared flow, whose subscribers tell when each collector is listening
        val events = basketManager.basketEvents as MutableSharedFlow<*>
        // Counts the carts the stalled watcher receives.
        val seen = AtomicInteger()
        // A single thread, so that blocking it with the latch also stalls the watcher's collector,
        // which runs on that thread.
        val behind = Executors.newSingleThreadExecutor()
        val scope = CoroutineScope(behind.asCoroutineDispatcher())
        try {
            // the basket screen watches the cart, as its regulars report (on another thread) takes one cart
            scope.launch { ObserveCartUseCaseImpl(basketManager)(refresh = false).collect { seen.incrementAndGet() } }
            waitUntil { events.subscriptionCount.value == 1 }
            val gate = CountDownLatch(1)
            // Occupies the executor's only thread until gate opens, leaving the watcher unable to
            // process emissions.
            behind.execute { gate.await() }
            val took = AtomicBoolean()
            // Uses the default invocation, unlike the watcher's refresh = false. took is set when
            // the reader receives its first cart.
            val reader = CoroutineScope(Dispatchers.IO).async { ObserveCartUseCaseImpl(basketManager)().onEach { took.set(true) }.first() }
            // Continues once the reader has its cart and only one subscriber, the watcher,
            // remains.
            waitUntil { took.get() && events.subscriptionCount.value == 1 }
            // the reader has its cart and has stopped listening; the basket is fetched again (in time to be sent while
            // the watcher is still behind), and the watcher catches up
            CoroutineScope(Dispatchers.IO).launch { GetCartUseCaseImpl(basketManager)() }
            // Gives the new fetch a second to be emitted while the watcher is still blocked.
            Thread.sleep(1_000)
            gate.countDown()
            // Passes once the watcher has counted a cart and the reader has completed.
            waitUntil { seen.get() > 0 && reader.isCompleted }
        } finally {
            // Cancels the watcher and frees the executor thread even when a wait fails.
            scope.cancel()
            behind.shutdown()
        }
    }

    @Test
    fun `emptying the cart takes every product out of the stand-in basket and the next cart has no group`() {
        launchApp()
        // Refreshes and waits until the manager holds items, so emptying has something to remove.
        runBlocking { app.basketManager.refreshBasket() }
        waitUntil { app.basketManager.basketItems.isNotEmpty() }

        val result = runBlocking { EmptyCartUseCaseImpl(app.basketManager)(null) }

        assertTrue(result is Result.Success)
        assertTrue(basketItems.isEmpty())
        // A fresh read after emptying, capped at ten seconds.
        val cart = runBlocking { withTimeout(10_000) { ObserveCartUseCaseImpl(app.basketManager)().first() } }
        assertTrue(cart.checkoutGroups.isEmpty())
    }
}
