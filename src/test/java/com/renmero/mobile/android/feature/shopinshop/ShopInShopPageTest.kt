package com.renmero.mobile.android.feature.shopinshop

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.shopinshop.ui.ShopInShopFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.testTags
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A shop-in-shop link (renmero://shop/{store}/shop-in-shop/{urlKey}) opens that brand store's page in the main screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h3000dp")
class ShopInShopPageTest : AppTest() {

    @Test
    fun `a shop-in-shop link opens the page with its sections and products`() {
        launchApp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/shop-in-shop/dairy-farm")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertTrue(launch(intent.setClassName(info.packageName, info.name)).get().isFinishing)

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        waitUntil {
            val page = host.childFragmentManager.primaryNavigationFragment as? ShopInShopFragment
            page?.view?.let { view ->
                layOut(main.window.decorView, 5000)
                // The rich text keeps its paragraph's line break, and a card's title is cleared from the semantics:
                // the page's three products are read as their cards and prices.
                testTags(view).count { it == "product_card" } == 3 &&
                    texts(view).map(String::trim).containsAll(listOf("Fresh from the farm every morning", "£1.45", "£2.75", "£3.50"))
            } == true
        }
    }
}
