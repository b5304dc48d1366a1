/*
 * Drives the app from the bottom navigation into the My products container as a signed-in
 * customer, then checks the container's tab titles, its starting page and the instant shop page
 * behind its second tab. Each lookup depends on the one before it: the container is the main
 * navigation host's primary navigation fragment, and its pages are child fragments of the
 * container.
 */
package com.renmero.mobile.android.feature.favorites

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerFragment
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopTabFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.testing.AppTest
import com.renmero.mobile.android.testing.texts
import fr.monoprix.ocommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FavoritesContainerTest : AppTest() {

    @Test
    fun `the My products tab opens the container on its first tab, favourites, with the instant shop page of a customer who may use it`() {
        // The login flag is set before launch so the app starts signed in, and the container
        // builds its tabs for that customer.
        app.preferences.setLoggedIn(true)
        val activity = launchApp().get() as MainActivity
        // Setting selectedItemId navigates as a tap on the bottom bar item would, and idle() lets
        // that navigation run before the fragment lookups below.
        activity.requireViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.favorites_container_nav
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val container = host.childFragmentManager.primaryNavigationFragment as FavoritesContainerFragment
        val view = container.requireView()
        // The tabs are filled after the view already exists, so the test waits for at least one
        // tab before it reads the titles.
        waitUntil { view.requireViewById<TabLayout>(R.id.tabs).tabCount > 0 }

        val tabs = view.requireViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Favourites", "Instant shop"), (0..1).map { tabs.getTabAt(it)!!.text })
        assertEquals(0, view.requireViewById<ViewPager2>(R.id.pager).currentItem)
        tabs.getTabAt(1)!!.select()
        // ViewPager2 creates a page's fragment only when that page is needed, so the test waits
        // for the instant shop fragment to have a view before requireView is called on it.
        waitUntil { container.childFragmentManager.fragments.any { it is InstantShopTabFragment && it.view != null } }
        val page: Fragment = container.childFragmentManager.fragments.first { it is InstantShopTabFragment }
        assertTrue(texts(page.requireView()).contains("Add to cart"))
    }
}
