/*
 * Checks that when the backend reports the basket in a different region, the app stores the new
 * region and opens a warning activity with a dialog. The dialog's positive button must lead to the
 * main screen and close the warning. The region is changed in the backend's config state, and
 * restoreRegion sets it back after each test, so later tests start from region 1.
 */
package com.renmero.mobile.android.common

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.common.activity.RegionChangeMessageActivity
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.ConfigEndpoints.ConfigState
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class RegionChangeTest : AppTest() {

    private val config get() = ConfigState.of(backend.state())

    @After
    fun restoreRegion() {
        config.setRegion("1", "R1", "London")
    }

    @Test
    fun `a basket arriving in another region warns the user, and the warning leads to the main screen`() {
        launchApp()
        // Waits until the first region is stored, so that the later change can be detected.
        waitUntil { app.preferences.regionId == "1" }

        config.setRegion("2", "R2", "Manchester")
        // refreshBasket suspends, so runBlocking waits until the refreshed basket, now in region
        // 2, has been handled.
        runBlocking { app.basketManager.refreshBasket() }
        val screen = launch(waitForStartedActivity(RegionChangeMessageActivity::class.java)).get()

        // The last dialog shown, since earlier dialogs may also be in the list.
        val warning = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals(app.getString(R.string.region_changed_on_another_device), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("2", app.preferences.regionId)

        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForStartedActivity(MainActivity::class.java)
        assertTrue(screen.isFinishing)
    }
}
