/*
 * Binds one product card into an Epoxy list inside a launched activity and drives its counter. The
 * card model reads the test's basketQuantity, timeRestricted and maxQuantityReached fields each
 * time the list builds, so a test changes a field and calls requestModelBuild. The counter
 * callbacks record each delta and add it to basketQuantity, acting as the basket. Because models
 * are diffed off the main thread, every check of the bound view goes through rebound, which idles,
 * lays the list out at a fixed size and retries until the condition holds.
 */
package com.renmero.mobile.android.common.ui.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.airbnb.epoxy.EpoxyRecyclerView
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.lib.product.domain.model.PackSizeAndUnitCostPosition
import com.renmero.mobile.android.lib.product.domain.model.PackSizePositionAndVisibility
import com.renmero.mobile.android.lib.product.ui.model.ProductCardPriorityBadge
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton
import com.renmero.mobile.android.testing.AppTest
import fr.monoprix.ocommerce.R
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The product card of the lists: the basket quantity the list binds shows in its counter, and a
 * time-restricted product's counter says so and adds nothing; a quantity typed above a reached maximum is not applied.
 */
@RunWith(AndroidJUnit4::class)
class ProductCardTest : AppTest() {

    private lateinit var activity: Activity
    private lateinit var list: EpoxyRecyclerView
    /**
     * Every delta the counter reports, in order; an empty list means the counter applied nothing.
     */
    private val changes = mutableListOf<Int>()
    /**
     * The quantity the next model build binds, updated from the counter's deltas.
     */
    private var basketQuantity = 0
    /**
     * Null by default, which is how the tests without a restriction run.
     */
    private var timeRestricted: CharSequence? = null
    private var maxQuantityReached = false

    private val counterCallbacks = object : ICounter.Callbacks {
        override fun onQuantityChanged(delta: Int) {
            changes += delta
            basketQuantity += delta
            // Rebuilds the models so the card shows the new quantity, as a basket update would.
            list.requestModelBuild()
        }

        // Neither of these two callbacks is exercised by these tests.
        override fun onAlternativesClicked() = Unit

        override fun onRemoveClicked() = Unit
    }

    @Before
    fun showList() {
        activity = launchApp().get()
        // A bare list serves as the activity's whole content, so the card is its only item.
        list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        list.withModels {
            ProductCardViewModel_()
                .id("milk")
                .setProductId(ProductId(RetailerProductReference("milk-1"), 0))
                .setImpression(impression())
                .setProductTitleText("Semi skimmed milk 1L")
                .setCurrentPriceText("£1.10")
                .setContentDescription("Semi skimmed milk 1L, £1.10")
                .setCardMargin(Margins(R.dimen.space2, R.dimen.space2))
                .setUnderImageBadges(UnderImageBadges())
                .setPackSizePositionAndVisibility(PackSizePositionAndVisibility(PackSizeAndUnitCostPosition.OwnLine, true))
                .setProductCardPriorityBadge(ProductCardPriorityBadge())
                .setAlternativesButtonState(AlternativeProductsButton.ViewState.NO_ALTERNATIVES)
                .setBasketQuantity(basketQuantity)
                .setTimeRestrictedText(timeRestricted)
                .setShowMaxQuantityReached(maxQuantityReached)
                .setCounterListener(counterCallbacks)
                .addTo(this)
        }
        // Waits until the first item has a view holder, meaning the model has been bound.
        rebound { list.findViewHolderForAdapterPosition(0) != null }
    }

    @Test
    fun `the counter adds the product and shows the quantity the list binds`() {
        assertEquals("Semi skimmed milk 1L", text(R.id.fop_item_title))
        // At quantity 0 the counter shows the add label.
        assertEquals(app.getString(R.string.counter_add), counterText(R.id.add_button))

        counterButton(R.id.add_button).performClick()
        // The click reports +1 at once, but the counter text changes only after the rebuild, hence
        // rebound.
        assertEquals(listOf(1), changes)
        rebound { counterText(R.id.quantity_text) == "1" }

        // At quantity 1 the counter offers the increase button instead of add.
        counterButton(R.id.increase_button).performClick()
        assertEquals(listOf(1, 1), changes)
        rebound { counterText(R.id.quantity_text) == "2" }
    }

    @Test
    fun `a time restricted product's counter says so and adds nothing`() {
        timeRestricted = "Deliverable from 10:00"
        // Rebuilds so the card binds the restriction text.
        list.requestModelBuild()
        rebound { counterText(R.id.add_button) == app.getString(R.string.counter_time_restricted) }

        counterButton(R.id.add_button).performClick()
        // Idles so that any posted callback would have run before asserting that none did.
        idle()
        assertTrue(changes.isEmpty())
        // The restriction text is also shown on the card.
        assertTrue("Deliverable from 10:00" in shownTexts(activity.window.decorView))
    }

    @Test
    fun `a quantity typed above the product's reached maximum is not applied`() {
        basketQuantity = 2
        // The maximum counts as reached at quantity 2.
        maxQuantityReached = true
        list.requestModelBuild()
        rebound { counterText(R.id.quantity_text) == "2" }

        // A long press on the quantity opens the input for typing a quantity.
        counterButton(R.id.quantity_text).performLongClick()
        (counterButton(R.id.quantity_input) as EditText).apply {
            setText("3")
            // The Done action submits the typed value.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        idle()
        assertTrue(changes.isEmpty())
        // The shown quantity stays at 2.
        assertEquals("2", counterText(R.id.quantity_text))
    }

    /**
     * The item view holds the configurable card as its first child; the casts fail if that layout
     * changes.
     */
    private fun card(): ConfigurableProductCardView =
        (list.findViewHolderForAdapterPosition(0)!!.itemView as ProductCardView).getChildAt(0) as ConfigurableProductCardView

    /**
     * Looks the id up inside the counter view, so ids resolve within the counter only.
     */
    private fun counterButton(id: Int): View = card().findViewById<View>(R.id.counter)!!.findViewById(id)!!

    private fun counterText(id: Int) = (counterButton(id) as TextView).text.toString()

    /**
     * Lists the texts of all TextViews, visible or not.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { shownTexts(it) }.toList()
        else -> emptyList()
    }

    private fun text(id: Int) = card().findViewById<TextView>(id)!!.text.toString()

    /** The app diffs list models on a background thread: lays the list out until the new models are bound. */
    private fun rebound(condition: () -> Boolean) = waitUntil {
        layOut()
        condition()
    }

    /**
     * An exact size of 1080 by 1920 makes the RecyclerView lay out its items without relying on
     * the window's own layout pass.
     */
    private fun layOut() {
        // Idling before runs posted model updates; idling after the layout runs what the layout
        // posts.
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        idle()
    }

    /**
     * The analytics impression for the card, with the same product reference as the card's product
     * id.
     */
    private fun impression() = ProductInfo(
        RetailerProductReference("milk-1"), "milk", null, null, false, false, false, null, null, "grid", 0, emptyList(),
        null, null, Money.of(CurrencyUnit.GBP, 1.10), "Dairy", null, null, "search", null, null, false, null, false, true,
        emptyList(),
    )
}
