/*
 * Turns the backend's compose_bop flag off once, before the class runs. The test then opens the
 * bananas' details through their deep link and checks that the details activity hosts
 * ProductDetailsFragment. It also checks that the fragment's view shows the name, price,
 * description and origin sections.
 */
package com.renmero.mobile.android.feature.productdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsFragment
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import com.renmero.stub.backend.StubBackend
import com.renmero.stub.backend.endpoints.FeatureFlagsEndpoints.FeatureFlags
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** With the server's compose_bop flag off, a product's details open in their view version (ProductDetailsFragment). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProductDetailsViewTest : AppTest() {

    @Test
    fun `a product link opens the view version of its details with the stand-in's name, price, description and sections`() {
        launchApp()
        // Waiting for the flags sync lets the app pick up compose_bop as false before the link is
        // opened.
        waitUntil { runBlocking { app.isFeatureFlagsSyncCompleted().first() } }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renmero://shop/1/product?id=100104")).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The link goes to the activity that resolves it; that activity starts the details
        // activity awaited below.
        launch(link.setClassName(info.packageName, info.name))
        @Suppress("UNCHECKED_CAST") // ProductDetailsActivity is internal to the app
        val type = Class.forName("com.renmero.mobile.android.feature.productdetails.ui.ProductDetailsActivity") as Class<out Activity>
        val details = launch(waitForStartedActivity(type)).get() as AppCompatActivity

        val fragment = details.supportFragmentManager.findFragmentById(R.id.product_details_fragment_container)
        // Fails with the fragment actually found, or null, if the container does not hold the view
        // version.
        check(fragment is ProductDetailsFragment) { "Shown: $fragment" }
        val screen = fragment.requireView()
        // The whole window is laid out so the fragment draws, but only the fragment's own texts
        // are read.
        fun shown(): List<String> = layOut(details.window.decorView, 2000).let { texts(screen) }
        try {
            waitUntil { shown().containsAll(listOf("Bananas, bunch of 5", "£0.95", "A bunch of five ripe bananas.", "Grown in Costa Rica.")) }
        } catch (e: AssertionError) {
            // Rethrows with the fragment's texts at the time of failure.
            throw AssertionError("Shown: ${shown()}", e)
        }

    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun serveViewDetails() {
            // @BeforeClass runs before any test instance exists, so the backend is reached through
            // StubBackend.get() instead of the backend property.
            FeatureFlags.of(StubBackend.get().state()).set("compose_bop", false)
        }
    }
}
