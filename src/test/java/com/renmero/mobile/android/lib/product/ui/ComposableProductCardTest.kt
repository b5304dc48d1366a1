/*
 * Tests ProductUiMapperImpl, which turns a ProductItem into a card model, and
 * ComposableProductCard, which draws that model. The mapper gets a UK money formatter and an image
 * URL provider that builds URLs from the id and size, so prices and image links compare as plain
 * strings. The first two tests check mapped fields only. The third sets the card as Compose
 * content, which needs ComponentActivity registered with Robolectric's package manager before the
 * compose rule starts. The rule chain enforces that order.
 */
package com.renmero.mobile.android.lib.product.ui

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.BasketInfo
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton.ViewState
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.testing.AppTest
import java.lang.reflect.Proxy
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** What a product card shows of a product: its prices and promotion, and the controls it offers. */
@RunWith(AndroidJUnit4::class)
class ComposableProductCardTest : AppTest() {

    /**
     * This rule hosts content in a ComponentActivity. It is not annotated itself; the chain below
     * runs it inside composeHost.
     */
    private val compose = createComposeRule()

    /** The Compose test host, which this app's manifest does not declare. */
    private val composeHost = TestRule { base, _ ->
        object : Statement() {
            // Registers ComponentActivity under the app's package in the shadow package manager,
            // then runs the wrapped statement, so the activity can be resolved when the compose
            // rule launches it.
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Context>()
                shadowOf(app.packageManager).addOrUpdateActivity(
                    ActivityInfo().apply {
                        name = ComponentActivity::class.java.name
                        packageName = app.packageName
                    },
                )
                base.evaluate()
            }
        }
    }

    /**
     * outerRule makes composeHost run first and wrap compose. In the other order, the compose rule
     * would start its activity before it was registered.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(composeHost).around(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()

    private val mapper = ProductUiMapperImpl(
        context,
        MoneyPresentationFormatter(object : LocaleProvider {
            override fun invoke(): Locale = Locale.UK
        }, context),
        object : ImageUrlProvider {
            // The URL joins the image id and the size. For example, img-1 at size 300 gives the
            // value checked in the first test.
            override fun getImageUrl(imageId: String, size: Int) = "https://images/$imageId/$size"
            override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int) = getImageUrl(imageIdReference.id, size)
        },
    )

    private val promotion = ItemPromotion(
        PromotionReference("p1"), "2 for £3", PromotionType.OFFER, PresentationMode.DEFAULT, RetailerPromotionReference("rp1"),
    )

    /**
     * The regular price is £2.00. Passing a promotion price also attaches the lead promotion, so
     * here a discount and a promotion always come together. Of the two unit price strings, the
     * second is the one the discounted card is expected to show.
     */
    private fun product(available: Boolean = true, promotionPrice: Double? = null, alternatives: Int = 0) = ProductItem(
        productId = "id-1", retailerProductId = RetailerProductReference("104557735"), description = "Green Pesto",
        productSize = "190g", isFeatured = false,
        price = Price(gbp(2.0), promotionPrice?.let(::gbp), "£1.05 per 100g", "£0.79 per 100g"),
        grossPrice = null, isFavorite = false, isInList = false, quantityRestrictionGroup = null, brand = "Greenleaf",
        leadPromotion = promotion.takeIf { promotionPrice != null }, timeRestricted = false, timeRestriction = null,
        inCurrentCatalog = true, imageIds = listOf(ImageReference("img-1")), guaranteedProductLife = null,
        available = available, promotedCampaign = null, basketInfo = BasketInfo(0, false), isCatchWeightItem = false,
        depositPrice = null, additionalProductCharge = null, numberOfAlternatives = alternatives,
        isVerifiedPurchase = false, categoryPath = emptyList(),
    )

    private fun gbp(amount: Double) = Money.of(CurrencyUnit.GBP, amount)

    @Test
    fun `a discounted product shows its promotion price, the regular price struck out and its lead promotion`() {
        // With promotion price 1.5, the card shows £1.50 as its price, £2.00 as the struck-out old
        // price, and the second unit price string. The image is requested at size 300.
        val card = mapper.map(product(promotionPrice = 1.5))

        assertEquals("£1.50", card.price.price)
        assertEquals("£2.00", card.price.oldPrice)
        assertEquals("£0.79 per 100g", card.price.unitPrice)
        assertEquals(promotion, card.promotion.itemPromotion)
        assertEquals(true, card.promotion.hasPromotion)
        assertEquals("https://images/img-1/300", card.image.imageUrl)

        // Without a promotion price there is no old price and hasPromotion is false.
        val regular = mapper.map(product())
        assertNull(regular.price.oldPrice)
        assertEquals(false, regular.promotion.hasPromotion)
    }

    @Test
    fun `an unavailable product offers its alternatives, or its removal where the list allows it`() {
        // Each card is an unavailable product. With two alternatives already displayed in the
        // list, the button offers to hide them. With two alternatives not displayed, it offers to
        // show them. With none but canRemoveIfUnavailable set, the state is NO_ALTERNATIVES.
        val shown = mapper.map(product(available = false, alternatives = 2), ProductAlternativesViewState.DISPLAYING_ALTERNATIVES)
        val hidden = mapper.map(product(available = false, alternatives = 2))
        val removable = mapper.map(product(available = false), canRemoveIfUnavailable = true)

        assertEquals(ViewState.HIDE_ALTERNATIVES, shown.alternative.viewState)
        assertEquals(ViewState.SHOW_ALTERNATIVES, hidden.alternative.viewState)
        assertEquals(ViewState.NO_ALTERNATIVES, removable.alternative.viewState)
        // The unavailable card's buttons are disabled.
        assertEquals(true, hidden.buttons.isDisabled)
        // An unavailable product with no alternatives and no removal option gets no alternatives
        // button. An available product gets no alternative button model at all.
        assertEquals(false, mapper.map(product(available = false)).alternative.showAlternativeButton)
        assertNull(mapper.map(product()).buttons.alternative)
    }

    @Test
    fun `the card shows the price and reports a tap on its alternatives button with the card's place`() {
        val calls = mutableListOf<String>()
        // A dynamic proxy records each ProductCallbacks call as its method name plus its second
        // argument. For onAlternativesClick that second argument is the card index the assertion
        // expects.
        val callbacks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductCallbacks::class.java)) { _, method, args ->
            calls += "${method.name}:${args?.getOrNull(1)}"
            null
        } as ProductCallbacks
        val card = mapper.map(product(available = false, alternatives = 3))

        // The card is wrapped in SaltTheme and given index 4, the value the click must report
        // back.
        compose.setContent {
            SaltTheme { ComposableProductCard(productUIModel = card, index = 4, callbacks = callbacks) }
        }
        // useUnmergedTree searches the card's individual semantics nodes, so the price node is
        // found by its own content description.
        compose.onNodeWithContentDescription("Price £2.00", useUnmergedTree = true).assertExists()
        compose.onNodeWithText("See alternatives", useUnmergedTree = true).performClick()

        // Exactly one call is recorded: the tap on See alternatives reports the index the card was
        // given.
        assertEquals(listOf("onAlternativesClick:4"), calls)
    }
}
