/*
 * Opens a menu campaign screen from the main screen and checks its items and one item's link.
 * Before each test the backend's campaign list is set from the "menu-campaigns" data set. The test
 * fetches the first campaign through the app's own use case, repository and REST client, and hands
 * it to the navigator together with the current fragment. It then follows a tap on an item to the
 * intent it starts.
 */
package com.renmero.mobile.android.feature.menucampaigns

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.menucampaigns.navigation.MenuCampaignLauncherImpl
import com.renmero.mobile.android.feature.menucampaigns.navigation.MenuCampaignNavigator
import com.renmero.mobile.android.feature.menucampaigns.ui.MenuCampaignsFragment
import com.renmero.mobile.android.lib.menucampaigns.data.MenuCampaignsRepository
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import com.renmero.mobile.android.lib.menucampaigns.data.network.MenuCampaignsRestClient
import com.renmero.mobile.android.lib.menucampaigns.domain.GetMenuCampaignsUseCase
import com.renmero.mobile.android.lib.menucampaigns.navigation.MenuCampaignParams
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.MenuCampaignEndpoints.MenuCampaigns
import fr.monoprix.ocommerce.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.renmero.mobile.android.testing.clickText
import com.renmero.mobile.android.testing.texts

@RunWith(AndroidJUnit4::class)
class MenuCampaignsPageTest : AppTest() {

    @Before
    fun serverCampaigns() {
        // Runs before each test, so every test sees the same campaign list whatever an earlier
        // test changed.
        MenuCampaigns.of(backend.state()).set(backend.state().data("menu-campaigns").asJsonArray)
    }

    /**
     * Loads campaigns the way the app does, over app.retrofit, so the campaign passed on matches
     * the server's. A Failure result makes the cast throw ClassCastException, and an empty list
     * makes first() throw NoSuchElementException.
     */
    private fun serverCampaign(): MenuCampaign {
        val useCase = GetMenuCampaignsUseCase(MenuCampaignsRepository(app.retrofit.create(MenuCampaignsRestClient::class.java)))
        return (runBlocking { useCase() } as Result.Success).value.first()
    }

    /**
     * The nav host's primary navigation fragment is the screen on display; the !! fails the test
     * if none is set.
     */
    private fun MainActivity.currentFragment(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    @Test
    fun `a campaign opened from the main screen lists its items, and an item opens its link`() {
        val activity = launchApp().get() as MainActivity
        val campaign = serverCampaign()

        // The navigator gets the fragment currently on screen inside the params and navigates from
        // it.
        MenuCampaignNavigator(MenuCampaignLauncherImpl())
            .navigate(MenuCampaignParams(activity.currentFragment(), campaign, campaign.title, 0))
        idle()

        assertTrue(activity.currentFragment() is MenuCampaignsFragment)
        val root = activity.currentFragment().requireView()
        // containsAll only needs these two names among the shown texts; other texts on screen do
        // not fail the check.
        assertTrue(texts(root).containsAll(listOf("Cold drinks", "Cheese board")))

        clickText(root, "Cheese board")
        idle()

        // The item does not navigate in-app: it starts an ACTION_VIEW intent with the item's link,
        // limited to the app's own package, carrying a source extra.
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("renmero://product/100105", opened.dataString)
        assertEquals(app.packageName, opened.`package`)
        assertEquals(PageViewEvent.Source.IMAGE_CLICKED, opened.getSerializableExtra("source"))
    }
}
