/*
 * Sends an offers deep link to the activity that declares it and checks that activity finishes at
 * once, handing off to the main activity. The test then follows the started main activity until
 * the nav host's top destination is the promotion page, laid out, showing the bundle's name and
 * price.
 */
package com.renmero.mobile.android.feature.promotion

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** An offers link (renmero://shop/{store}/offers/{promotion}) opens that promotion's page in the main screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class OffersLinkTest : AppTest() {

    @Test
    fun `an offers link opens the promotion's page with its products`() {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/offers/promo-100105")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The link's activity must already be finishing after launch: it only forwards to the main
        // screen.
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        waitUntil {
            val page = host.childFragmentManager.primaryNavigationFragment
            // Compared by class name as a string; the view is laid out inside every poll, and both
            // texts must be present for the wait to end.
            page?.javaClass?.name == "com.renmero.mobile.android.feature.promotion.ui.PromotionFragment" && page.view?.let { view ->
                layOut(main.window.decorView, 5000)
                listOf("Cheese board bundle", "£3.50").all(texts(view)::contains)
            } == true
        }
    }
}
