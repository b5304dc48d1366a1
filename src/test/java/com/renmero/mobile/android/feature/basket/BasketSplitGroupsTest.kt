/*
 * Fills the backend basket through the app's basket manager, then reads the resulting cart. It
 * reads the cart by watching the cart flow before triggering a fetch. The cart's checkout groups
 * are mapped with a CheckoutGroupsMapper wired up here, using a fixed UK locale, feature flags
 * that all answer false and image URLs built locally. One test renders a mapped group in a Compose
 * LazyColumn and checks its label, products, item count and formatted total. The other checks the
 * minimum-spend data of an under-filled group. After each test, the basket recorded at
 * construction is restored by sending quantity deltas.
 */
package com.renmero.mobile.android.feature.basket

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.util.TaxPresentationFormatter
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.basket.domain.usecase.GetCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.GetSummaryWidgetContentFromCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.domain.usecase.ObserveCartUseCaseImpl
import com.renmero.mobile.android.feature.basket.ui.mapper.CheckoutGroupsMapper
import com.renmero.mobile.android.feature.basket.ui.mapper.ProductToOrderItemUiModelMapper
import com.renmero.mobile.android.feature.basket.ui.mapper.SlotPresentationMapper
import com.renmero.mobile.android.feature.basket.ui.split.checkoutGroups
import com.renmero.mobile.android.feature.basket.ui.split.groupCardConfig
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.ProductUiMapperImpl
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.model.isThresholdReached
import com.renmero.stub.backend.endpoints.BasketEndpoints.BasketState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The basket's checkout groups, built from the stand-in server's cart, with their products and order summary. */
@RunWith(AndroidJUnit4::class)
class BasketSplitGroupsTest : AppTest() {

    /**
     * Hosts setContent. The rule chain runs it inside composeHost, so its activity is already
     * registered when it launches.
     */
    private val compose = createComposeRule()

    /** The Compose test host, which this app's manifest does not declare. */
    private val composeHost = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val context = ApplicationProvider.getApplicationContext<Context>()
                // Registers ComponentActivity with Robolectric's shadow package manager so the
                // compose rule can resolve and start it. This has to happen before base.evaluate
                // runs the inner rule.
                shadowOf(context.packageManager).addOrUpdateActivity(
                    ActivityInfo().apply {
                        name = ComponentActivity::class.java.name
                        packageName = context.packageName
                    },
                )
                base.evaluate()
            }
        }
    }

    /**
     * composeHost is the outer rule, so its registration runs first and the compose rule's
     * activity launch happens inside it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(composeHost).around(compose)

    /**
     * This is a getter, so each read takes a fresh snapshot of the backend basket as a map of
     * product id to quantity.
     */
    private val basketItems get() = BasketState.of(backend.state()).items()

    /**
     * Captured once when the test instance is built, before any test step, as the baseline that
     * restoreBasket returns to.
     */
    private val itemsAtStart = basketItems

    /**
     * Lazy, so app is only read when a test first formats money. The locale is pinned to the UK so
     * formatted amounts don't follow the JVM default.
     */
    private val money by lazy {
        MoneyPresentationFormatter(object : LocaleProvider {
            override fun invoke(): Locale = Locale.UK
        }, app)
    }

    /**
     * Builds the mapper with real collaborators, except for two things. The feature flag check
     * answers false for any flags, and image URLs come from the image id and size alone.
     */
    private val mapper by lazy {
        val time = TimeProvider()
        val dates = DateAndTimePresentationFormatter(app, time)
        val images = object : ImageUrlProvider {
            override fun getImageUrl(imageId: String, size: Int) = "https://images/$imageId/$size"
            override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int) = getImageUrl(imageIdReference.id, size)
        }
        CheckoutGroupsMapper(
            GetSummaryWidgetContentFromCartUseCaseImpl(
                object : IsFeatureEnabledUseCase {
                    override fun isFeatureEnabled(vararg featureFlagList: FeatureFlag) = false
                },
                app.config,
                TaxPresentationFormatter(app, money),
                money,
                app.resources,
            ),
            money,
            ProductUiMapperImpl(app, money, images),
            ProductToOrderItemUiModelMapper(images),
            SlotPresentationMapper(app, dates, CarriersTimeSlotMapper(time, app.resources, dates)),
            app.resources,
        )
    }

    @After
    fun restoreBasket() {
        // For every id found in either snapshot, delta is the start quantity minus the current
        // one. For example, an id at 0 at start and 3 now gives -3, while an unchanged id gives 0
        // and is dropped.
        val updates = (itemsAtStart.keys + basketItems.keys).mapNotNull { id ->
            val delta = (itemsAtStart[id] ?: 0) - (basketItems[id] ?: 0)
            if (delta == 0) null else BasketUpdateDto(RetailerProductReference(id), delta)
        }
        // All corrections go in one blocking update, which is skipped when nothing changed.
        if (updates.isNotEmpty()) app.basketManager.updateBasket(null, updates).blockingGet()
    }

    private fun fetchCart(): Cart {
        // Counts the flow's subscribers before the watcher starts, so the wait below notices the
        // new one even if others already listen. The cast relies on basketEvents being a
        // MutableSharedFlow.
        val listening = (app.basketManager.basketEvents as MutableSharedFlow<*>).subscriptionCount.value
        // Starts the watcher on the IO dispatcher. first() completes it with the next cart the
        // flow emits.
        val next = CoroutineScope(Dispatchers.IO).async { ObserveCartUseCaseImpl(app.basketManager)(refresh = false).first() }
        // the cart is sent only to those listening, so the fetch waits for the watcher to listen
        waitUntil { (app.basketManager.basketEvents as MutableSharedFlow<*>).subscriptionCount.value > listening }
        // The fetch produces the cart that the watcher receives. The await is capped at ten
        // seconds, so a missing emission fails the test instead of hanging it.
        return runBlocking {
            GetCartUseCaseImpl(app.basketManager)()
            withTimeout(10_000) { next.await() }
        }
    }

    /**
     * Sets each listed product to an absolute quantity by sending the difference from its current
     * backend quantity. For example, current 1 and target 3 sends +2, target 0 removes the
     * product, and zero differences are filtered out.
     */
    private fun fillBasket(quantities: Map<String, Int>) {
        val updates = quantities.map { (id, quantity) ->
            BasketUpdateDto(RetailerProductReference(id), quantity - (basketItems[id] ?: 0))
        }.filter { it.quantity != 0 }
        if (updates.isNotEmpty()) app.basketManager.updateBasket(null, updates).blockingGet()
    }

    private fun groups(cart: Cart) = mapper.mapGroups(cart.checkoutGroups, cart.unassignedProducts, null)

    @Test
    fun `the basket shows its delivery group, as it opens collapsed, with the products put in it and the group's total`() {
        app.preferences.setLoggedIn(true)
        val main = launchApp()
        // Every product already in the basket is set to 0 and only milk and cheddar to 3. The cart
        // then holds exactly those two products, 6 items in all.
        fillBasket((basketItems.keys + MILK + CHEDDAR).associateWith { if (it == MILK || it == CHEDDAR) 3 else 0 })
        val cart = fetchCart()
        // The launched activity is destroyed once the cart is fetched; the rest of the test works
        // only on the mapped group.
        main.pause().stop().destroy()

        // single() fails if the cart maps to anything other than one group, and the cast fails
        // unless that group is Regular.
        val group = groups(cart).single() as BasketSplitGroupUI.Regular
        compose.setContent {
            SaltTheme {
                val cardConfig = groupCardConfig()
                LazyColumn {
                    checkoutGroups(
                        groups = listOf(group),
                        isExpandedMap = emptyMap(),
                        cardConfig = cardConfig,
                        onGroupExpandClicked = {},
                    )
                }
            }
        }

        compose.onNodeWithText("Delivery", substring = true).assertIsDisplayed()
        assertEquals(
            setOf("Semi-skimmed milk 2 l" to 3, "Mature cheddar 400 g" to 3),
            group.itemsDetailed.map { it.product.description to it.product.basketInfo.itemQuantity }.toSet(),
        )
        // The expected text uses the same formatter, so this checks which amount the mapper picks
        // rather than how it is formatted.
        val total = money.format(cart.checkoutGroups.single().totals.total)
        assertEquals(total, group.totalPrice.formattedPrice)
        compose.onNodeWithText(total, substring = true).assertExists()
        // Three milks plus three cheddars.
        assertEquals(6, group.itemsCount)
    }

    @Test
    fun `a group below the minimum spend carries the unreached threshold that keeps it from checking out`() {
        app.preferences.setLoggedIn(true)
        launchApp()
        // Only one milk is left and every other product is set to 0, so the group's goods stay
        // below the minimum spend.
        fillBasket((basketItems.keys + MILK).associateWith { if (it == MILK) 1 else 0 })
        val cart = fetchCart()

        val checkout = (groups(cart).single() as BasketSplitGroupUI.Regular).checkoutUiData
        assertFalse(checkout.checkoutRestrictions.isThresholdReached())
        assertTrue(checkout.remainingAmountToThreshold.isPositive)
        // The expected remainder is the threshold minus (subtotal minus savings), so savings count
        // against progress toward the minimum. For example, a 25.00 threshold with a 1.45 subtotal
        // and no savings leaves 23.55.
        assertEquals(
            checkout.minimumCheckoutThreshold.money.minus(cart.checkoutGroups.single().totals.subTotal.minus(cart.checkoutGroups.single().totals.savings)),
            checkout.remainingAmountToThreshold,
        )
    }

    private companion object {
        /**
         * Product ids sent to the backend. The first test expects them back described as the milk
         * and cheddar it asserts.
         */
        const val MILK = "100101"
        const val CHEDDAR = "100105"
    }
}
