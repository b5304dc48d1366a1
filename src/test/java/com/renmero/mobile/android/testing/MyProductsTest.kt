package com.renmero.mobile.android.testing

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerFragment
import com.renmero.mobile.android.feature.main.ui.MainActivity
import fr.monoprix.ocommerce.R

/** Tests that start on a tab of My products, the bottom navigation's favourites container. */
abstract class MyProductsTest : AppTest() {

    /** The main navigation host that My products stands in. */
    protected lateinit var shownHost: NavHostFragment

    /** Signs in, starts the app, opens My products and selects its tab [title]: the container. */
    protected fun openMyProductsTab(title: String): FavoritesContainerFragment {
        app.preferences.setLoggedIn(true)
        val activity = launchApp().get() as MainActivity
        activity.requireViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.favorites_container_nav
        idle()
        shownHost = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val container = shownHost.childFragmentManager.primaryNavigationFragment as FavoritesContainerFragment
        val tabs = container.requireView().requireViewById<TabLayout>(R.id.tabs)
        waitUntil { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        return container
    }

    /** The texts [fragment] shows, laid out on a tall screen. */
    protected fun screenTexts(fragment: Fragment): List<String> {
        layOut(fragment.requireActivity().window.decorView, 5000)
        return texts(fragment.requireView().also { layOut(it, 5000) })
    }

    /** The fragment of type [T] among [parent]'s children, once its view is made. */
    protected inline fun <reified T : Fragment> shown(parent: Fragment): T {
        waitUntil { parent.childFragmentManager.fragments.any { it is T && it.view != null } }
        return parent.childFragmentManager.fragments.filterIsInstance<T>().first()
    }
}
