package com.renmero.mobile.android.feature.filters

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.BrowseListingTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The listing's Filter button opens the filter sheet with the stand-in's filter ("Offers": on promotion); the
 * filters applied narrow the listing to the eggs on offer. The filters_ux_updates flag picks which sheet opens.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class FilterSheetsTest : BrowseListingTest() {

    @Test
    fun `the filtering sheet narrows the listing to the filter ticked`() {
        val listing = openBreakfast()
        val sheet = openSheet(listing, "FopFilteringBottomSheetFragment")

        clickText(sheet.requireView(), "On promotion")
        idle()
        clickText(sheet.requireView(), "Apply")
        waitForTexts(listing) { "£2.75" in it && "£1.35" !in it && "£0.95" !in it }
    }

    private fun openSheet(listing: Fragment, tag: String): DialogFragment {
        waitForTexts(listing) { it.containsAll(breakfast) && "Filter" in it }
        clickText(listing.requireView(), "Filter")
        idle()
        val sheet = listing.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        waitUntil { "Offers" in texts(sheet.requireView()) }
        assertTrue(sheet.isAdded)
        return sheet
    }
}
