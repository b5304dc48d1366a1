/*
 * Builds an AlternativeProductsCarousel through its generated Epoxy model with a given number of
 * placeholder items, binds it, and inspects the pager indicator for dot count, selection and
 * visibility.
 */
package com.renmero.mobile.android.lib.product.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarousel
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarouselModel_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The alternatives carousel marks each alternative with a dot, the one shown first selected. */
@RunWith(AndroidJUnit4::class)
class AlternativeProductsCarouselTest {

    /**
     * A minimal Epoxy model that stands in for one alternative. buildView creates a bare View
     * directly, so getDefaultLayout can return 0. Each instance gets the id passed in.
     */
    private class Item(id: String) : EpoxyModel<View>() {
        init {
            id(id)
        }

        override fun getDefaultLayout() = 0
        override fun buildView(parent: android.view.ViewGroup) = View(parent.context)
    }

    private fun bound(items: Int): LinearLayout {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Items are numbered from 1, so n items carry the ids alt-1 to alt-n.
        val model = AlternativeProductsCarouselModel_().setCarouselModels((1..items).map { Item("alt-$it") })
        val view = model.buildView(parent) as AlternativeProductsCarousel
        model.bind(view)
        // The !! makes the test fail at once if the bound carousel has no pager_indicator view.
        return view.findViewById(R.id.pager_indicator)!!
    }

    @Test
    fun `one dot per alternative, the first selected, and none for a single alternative`() {
        val three = bound(3)
        assertEquals(View.VISIBLE, three.visibility)
        assertEquals(listOf(true, false, false), (0 until three.childCount).map { three.getChildAt(it).isSelected })
        // With a single alternative the indicator is hidden entirely rather than showing one dot.
        assertEquals(View.GONE, bound(1).visibility)
    }
}
