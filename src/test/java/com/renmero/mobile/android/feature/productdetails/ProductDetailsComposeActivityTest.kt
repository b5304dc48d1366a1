package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsComposeActivity
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The Compose version of the details (ProductDetailsComposeActivity, ProductDetailsScreen): no first-commit code
 * starts it, so after the app's start it is opened with the arguments the product launcher gives any details screen.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductDetailsComposeActivityTest : AppTest() {

    private fun openDetails(productId: String): Activity {
        launchApp()
        val intent = ProductDetailActivityLauncher().getIntent(app, RetailerProductReference(productId))
            .setClassName(app, ProductDetailsComposeActivity::class.java.name)
        return launch(intent).get()
    }

    /** What [activity] shows, laid out. */
    private fun shown(activity: Activity): List<String> = texts(activity.window.decorView.also { layOut(it, 2000) })

    @Test
    fun `the Compose details show the stand-in's product below the toolbar`() {
        val details = openDetails("100104")
        waitUntil { shown(details).containsAll(listOf("Bananas, bunch of 5", "£0.95")) }
        // the search app bar's toolbar is the action bar, titled by the screen
        assertEquals("Product details", details.title)
    }

    @Test
    fun `a product the server doesn't know shows the error screen`() {
        val details = openDetails("999999")
        waitUntil { "This product could not be loaded." in shown(details) }
    }
}
