/*
 * Tests the shared list blocks by building a bare EpoxyRecyclerView inside the launched app's
 * activity and feeding it Epoxy models through withModels. The first test builds a header, a
 * carousel and a load-more row in that order, and reads them back from adapter positions 0 to 2.
 * The two single-model tests go through boundAlone, which sets up the same kind of list with one
 * model and returns the view bound at position 0. header builds every section-header model the
 * tests use, both in the list and inside the carousel.
 */
package com.renmero.mobile.android.core.common.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreView
import com.renmero.mobile.android.core.common.ui.paging.LoadMoreViewModel_
import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayout
import com.renmero.mobile.android.core.common.ui.view.AnimatedCollapsibleWithTitleConstraintLayoutModel_
import com.renmero.mobile.android.core.common.ui.view.SectionHeaderViewModel_
import com.renmero.mobile.android.core.ui.salt.divider.DividerOrientation
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerView
import com.renmero.mobile.android.core.ui.salt.divider.SaltDividerViewModel_
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The shared blocks of the app's lists: a section header, a carousel with its page dots, and the
 * load-more row that asks for the next page when it comes into the list.
 */
@RunWith(AndroidJUnit4::class)
class ListBlocksTest : AppTest() {

    @Test
    fun `a list shows its header, a paged carousel and asks for the next page at its end`() {
        val activity = launchApp().get()
        val list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        // Counts binds of the load-more row; each bind stands for one page request, so after the
        // first layout exactly one is expected.
        var pagesRequested = 0
        list.withModels {
            header("header", "Offers").addTo(this)
            // Three header models inside the carousel give it three pages, which is where the
            // "Page 1 of 3" description checked below comes from.
            CarouselWithIndicatorModel_().id("carousel")
                .setCarouselModels((1..3).map { header("offer$it", "Offer $it") })
                .addTo(this)
            LoadMoreViewModel_().id("more").onBind { _, _, _ -> pagesRequested++ }.addTo(this)
        }
        // The list is measured and laid out by hand at 1080 by 1920 on every poll, until position
        // 2, the last of the three rows, has a view holder, meaning every model has been bound.
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(2) != null
        }

        val header = list.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("Offers", header.text.toString())
        // The header must be marked as an accessibility heading, not only show its text.
        assertTrue(ViewCompat.isAccessibilityHeading(header))
        val carousel = list.findViewHolderForAdapterPosition(1)!!.itemView as CarouselWithIndicator
        assertEquals("Page 1 of 3", carousel.contentDescription)
        val more = list.findViewHolderForAdapterPosition(2)!!.itemView as LoadMoreView
        assertTrue(more.getChildAt(0) is CircularProgressIndicator)
        assertEquals(1, pagesRequested)
    }

    @Test
    fun `a collapsible card added without a title shows an empty title`() {
        val card = boundAlone(AnimatedCollapsibleWithTitleConstraintLayoutModel_().id("card")) as AnimatedCollapsibleWithTitleConstraintLayout
        assertEquals("", card.findViewById<TextView>(R.id.collapsible_title)!!.text.toString())
    }

    @Test
    fun `a divider given the vertical orientation is drawn upright`() {
        val divider = boundAlone(SaltDividerViewModel_().id("divider").setOrientation(DividerOrientation.VERTICAL)) as SaltDividerView
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, divider.binding.saltDivider.layoutParams.height)
    }

    /** The view that a list holding [model] alone binds it to, once laid out. */
    private fun boundAlone(model: EpoxyModel<*>): View {
        val activity = launchApp().get()
        val list = EpoxyRecyclerView(activity)
        activity.setContentView(list)
        list.withModels { model.addTo(this) }
        // Polls until the only model, at position 0, has been bound to a view holder.
        waitUntil {
            layOut(list)
            list.findViewHolderForAdapterPosition(0) != null
        }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * apply hands back the model itself, so callers can chain addTo or put it in the carousel's
     * list.
     */
    private fun header(id: String, text: String) = SectionHeaderViewModel_().id(id).apply { headerText(text) }
}
