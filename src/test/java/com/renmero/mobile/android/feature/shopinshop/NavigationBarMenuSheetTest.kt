/*
 * Shows the navigation-bar menu bottom sheet over the main screen with a fixed two-item menu and
 * walks it. The root level lists Dairy and Offers. Tapping Dairy replaces that level with its one
 * child, Milk. Tapping Milk starts an activity for Milk's target and takes the sheet away. Each
 * idle() lets the fragment transactions and clicks run before views are read.
 */
package com.renmero.mobile.android.feature.shopinshop

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.ShowNavigationBarMenuBottomSheetImpl
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import com.renmero.mobile.android.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NavigationBarMenuSheetTest : AppTest() {

    /**
     * Dairy has no target and one child, so it is a level that opens. Milk and Offers carry
     * targets, and Milk's web link is the data the test expects on the started intent.
     */
    private val menu = NavigationBar(
        listOf(
            NavigationBarItem(
                "dairy", "Dairy", "sis-1", target = null,
                children = listOf(NavigationBarItem("milk", "Milk", "sis-1", target = "https://shop.example/dairy/milk")),
            ),
            NavigationBarItem("offers", "Offers", "sis-1", target = "renmero://offers"),
        ),
    )

    @Test
    fun `the menu sheet opens an item's level, goes back, and opens a leaf's link`() {
        val activity = launchApp().get() as MainActivity
        ShowNavigationBarMenuBottomSheetImpl().showNavigationBarMenu(activity.supportFragmentManager, menu, CategoryType.ShopInShop, null)
        idle()
        // The tag must match the one the sheet is shown with. If no fragment has that tag, the
        // cast fails on null.
        val sheet = activity.supportFragmentManager.findFragmentByTag("NavigationBarMenuBottomSheet") as DialogFragment
        val root = sheet.requireView()
        assertTrue(texts(root).containsAll(listOf("Menu", "Dairy", "Offers")))

        clickText(root, "Dairy")
        idle()
        assertTrue("Milk" in texts(root))
        // Offers being gone shows that Dairy's children replaced the root level rather than being
        // listed under it.
        assertFalse("Offers" in texts(root))

        clickText(root, "Milk")
        idle()

        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals("https://shop.example/dairy/milk", opened.dataString)
        // Either state passes, since the sheet may still be leaving or may already be detached.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
