/*
 * Shows the sort sheet directly over the main activity with three fixed options, then checks which
 * option key it reports and that it closes. The key is read from results sent to the activity's
 * fragment manager under FopSortingBottomSheetFragmentRequest. The listener appends each result's
 * RESULT_KEY string to a list that the test then asserts on.
 */
package com.renmero.mobile.android.feature.filters

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.feature.filters.ui.sort.FopSortingBottomSheetFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SortingSheetTest : AppTest() {

    /**
     * The third argument marks the option in use. Only relevance is true, and the second test
     * relies on that.
     */
    private val options = listOf(
        SortOption("relevance", "Relevance", true),
        SortOption("price-asc", "Price: low to high", false),
        SortOption("price-desc", "Price: high to low", false),
    )

    private fun MainActivity.showSortingSheet(results: MutableList<String?>): FopSortingBottomSheetFragment {
        // The listener is registered before the sheet is shown, so a result sent on the first
        // click is caught. It is bound to the activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("FopSortingBottomSheetFragmentRequest", this) { _, bundle ->
            results += bundle.getString(FopSortingBottomSheetFragment.RESULT_KEY)
        }
        return FopSortingBottomSheetFragment.newInstance(options).also {
            it.show(supportFragmentManager, "sort")
            idle()
        }
    }

    @Test
    fun `the sorting sheet lists the sort options and reports the one picked`() {
        val activity = launchApp().get() as MainActivity
        val results = mutableListOf<String?>()
        val sheet = activity.showSortingSheet(results)

        val texts = texts(sheet.requireView())
        // The shown texts are passed as the failure message, so a failed check prints what the
        // sheet displayed.
        assertTrue(texts.toString(), texts.containsAll(options.map { it.message }))

        clickText(sheet.requireView(), "Price: high to low")
        idle()

        // Exactly one result arrives, carrying the key of the option picked, and the sheet is no
        // longer added.
        assertEquals(listOf("price-desc"), results)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun `picking the sort option already in use closes the sheet without a result`() {
        val activity = launchApp().get() as MainActivity
        val results = mutableListOf<String?>()
        val sheet = activity.showSortingSheet(results)

        clickText(sheet.requireView(), "Relevance")
        idle()

        // Relevance is already the option in use, so picking it sends no result, yet the sheet
        // still closes.
        assertTrue(results.isEmpty())
        assertFalse(sheet.isAdded)
    }
}
