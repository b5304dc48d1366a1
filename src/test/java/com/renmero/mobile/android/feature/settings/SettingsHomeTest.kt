package com.renmero.mobile.android.feature.settings

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.testing.AccountTest
import com.renmero.mobile.android.testing.clickRow
import com.renmero.mobile.android.testing.texts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SettingsHomeTest : AccountTest() {

    @Test
    fun `the account tab lists the logged-in rows, and its log out row logs out and shows the logged-out rows`() {
        app.preferences.setLoggedIn(true)
        val root = openAccountTab()
        waitUntil { "Log out" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("My orders", "Customer information")))
        assertTrue(texts(root).toString(), "Version 1.0.0 (1)" in texts(root))
        assertFalse("Log in" in texts(root))

        clickRow(root, "Log out")
        waitUntil { "Log in" in texts(root) }
        assertFalse(app.preferences.isLoggedIn())
        assertTrue(texts(root).containsAll(listOf("Create an account", "Customer information")))
        assertFalse("My orders" in texts(root))
    }
}
