package com.renmero.mobile.android.feature.favorites

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.feature.favorites.ui.compose.FavoritesComposeFragment
import com.renmero.mobile.android.testing.MyProductsTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FavoritesTest : MyProductsTest() {

    @Test
    fun `the Favourites tab of My products shows the customer's favourite products`() {
        val favourites = shown<FavoritesComposeFragment>(openMyProductsTab("Favourites"))
        // a product card keeps its title out of the accessibility tree: its price stands for it
        waitUntil { screenTexts(favourites).containsAll(listOf("£0.95", "£1.90", "£3.50")) }
        assertFalse("£1.45" in screenTexts(favourites))
    }
}
