/*
 * Opens the image detail screen straight from its start helper with three image references and a
 * start index of 1. It checks that the pager begins on that image, then taps the third thumbnail
 * and checks that the pager moves there and that only that thumbnail is marked selected.
 */
package com.renmero.mobile.android.feature.productdetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.productdetails.imagedetail.ui.ImageDetailActivity
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ImageGalleryTest : AppTest() {

    @Test
    fun `the gallery opens on the image asked for, and a tapped thumbnail shows its image and is the one marked`() {
        val start = launchApp().get()
        val images = listOf("100101-front", "100101-back", "100101-label").map(ImageReference::create)
        // Index 1 is the second reference, so the pager must open on it rather than on the first.
        ImageDetailActivity.start(start, 1, RetailerProductReference("100101"), images)
        val gallery = launchNextStartedActivity().get()
        val screen = gallery.window.decorView
        // Laying out once first makes the thumbnail strip's view holders exist, which
        // findViewHolderForAdapterPosition needs.
        layOut(screen)
        val pager = gallery.requireViewById<ViewPager2>(R.id.image_pager)
        val thumbnails = gallery.requireViewById<RecyclerView>(R.id.thumbnails)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)

        // The tap goes to the thumbnail's image view, the one whose selected state marked() reads.
        thumbnails.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<View>(R.id.thumbnail_image).performClick()
        idle()

        assertEquals(2, pager.currentItem)
        // Returns the adapter positions whose thumbnail image is selected; after the tap only [2]
        // is accepted.
        fun marked() = (0 until 3).filter { thumbnails.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<View>(R.id.thumbnail_image).isSelected }
        // the strip's models are diffed on a background thread: laid out until they are bound
        try {
            waitUntil { layOut(screen); marked() == listOf(2) }
        } catch (e: AssertionError) {
            // The failure carries the marks seen at that moment, so a wrong or double selection
            // shows in the message.
            throw AssertionError("marked: ${marked()}", e)
        }
    }
}
