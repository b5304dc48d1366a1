package com.renmero.mobile.android.common.navigation

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class OffersLinkTest : AppTest() {

    @Test
    fun `a link to an offer opens its promotion page on the main screen`() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/offers/promo-100105")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        launch(intent.setClassName(info.packageName, info.name))

        val main = launch(waitForStartedActivity(MainActivity::class.java)).get() as FragmentActivity
        val navController = (main.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        waitUntil { navController.currentDestination?.parent?.id == R.id.nav_graph_promotion }
        waitUntil {
            layOut(main.window.decorView, 3000)
            texts(main.window.decorView).any { "Cheese board bundle" in it }
        }
    }
}
