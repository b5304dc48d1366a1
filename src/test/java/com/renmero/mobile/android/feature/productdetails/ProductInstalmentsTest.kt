/*
 * Opens the details of product 100105 through its deep link. It checks that the first instalment
 * plan and the plans button are shown, taps the button, and then reads the instalments bottom
 * sheet, found by its fragment tag, for the second plan and its monthly amount.
 */
package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A product with financing plans offers them on its details, and their button lists every plan in a sheet. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductInstalmentsTest : AppTest() {

    @Test
    fun `a product's details show its first instalment plan, and the plans button opens the sheet of all its plans`() {
        launchApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100105")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        launch(link.setClassName(info.packageName, info.name))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity") as Class<out Activity>
        val details = launch(waitForStartedActivity(type)).get() as FragmentActivity
        val screen = details.window.decorView
        // the stand-in's plans 3x and 10x of the cheddar's £3.50
        waitUntil { layOut(screen, 2000); "See instalment plans" in texts(screen) }
        // The plans button is awaited first; the first plan's text must be on screen along with
        // it.
        assertTrue(texts(screen).toString(), "3 monthly instalments" in texts(screen))

        clickText(screen, "See instalment plans")
        // Idling lets the bottom sheet's fragment be added before it is looked up by its tag.
        idle()
        val sheet = details.supportFragmentManager.findFragmentByTag("ProductDetailsPaymentInstalmentsBottomSheet") as DialogFragment
        // The sheet's content lives in its own dialog window, so texts are read from that window's
        // decor view, not from the activity's.
        val shown = sheet.requireDialog().window!!.decorView
        waitUntil { layOut(shown, 2000); "10 monthly instalments" in texts(shown) }
        // £3.50 over 10 monthly instalments gives £0.35 per month.
        assertTrue(texts(shown).toString(), "£0.35 per month" in texts(shown))
    }
}
