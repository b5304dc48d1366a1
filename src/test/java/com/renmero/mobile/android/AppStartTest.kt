/*
 * Launches the app through its launcher entry and checks that the first activity is MainActivity.
 * It also checks that the bottom navigation has the home item selected.
 */
package com.renmero.mobile.android

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest : AppTest() {

    @Test
    fun `the launcher starts the main screen on the home tab`() {
        val activity = launchApp().get()

        assertTrue(activity is MainActivity)
        // The !! makes the test fail with an exception when this layout has no bottom navigation
        // view.
        val navigation = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!
        assertEquals(R.id.home, navigation.selectedItemId)
    }
}
