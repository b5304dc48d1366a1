/*
 * Holds two tests over the app from AppTest. The first grants analytics consent, records a
 * NavigationBarItemClickEvent through the analytics manager, and checks the logged Firebase
 * bundle. It then uploads queued events until the stub backend holds the click. The second runs in
 * a wide window and checks which image ComponentPresentationMapper picks for a grid tile.
 */
package com.renmero.mobile.android.lib.shopinshop

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImage
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentImageRatio
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentLayout
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper
import com.renmero.mobile.android.testing.consentToAnalytics
import com.renmero.mobile.android.testing.uploadQueuedEventsUntil
import com.renmero.mobile.android.lib.shopinshop.analytics.NavigationBarItemClickEvent
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.AnalyticsEventsEndpoints.AnalyticsEvents
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Shop-in-shop menu clicks reach the analytics services; components are drawn with the image cut for the window. */
@RunWith(AndroidJUnit4::class)
class ShopInShopAnalyticsTest : AppTest() {

    @Test
    fun `a navigation menu item click is reported with its place in the menu`() {
        app.consentToAnalytics()
        val pageViewId = UUID.randomUUID()
        val item = NavigationBarItem("offers", "Offers", "spring-campaign", target = null, linkType = "CATEGORY")

        // The list 2, 5 is the item's place in the menu. Firebase gets its last entry as index 5
        // and the entries joined by an underscore as location 2_5.
        app.analyticsManager.recordEvent(NavigationBarItemClickEvent(pageViewId, item, CategoryType.ShopInShop, listOf(2, 5)))

        val firebase = app.firebaseAnalytics.loggedEvents.single { it.name == "shop_in_shop_navigation" }.bundle
        assertEquals(listOf("5", "2_5", "shop_in_shop"), listOf("index", "location", "type").map { firebase.getString(it) })
        // Upload runs asynchronously, so the helper keeps uploading until a backend event's text
        // holds the click name, this page view id and ERROR.
        app.uploadQueuedEventsUntil {
            AnalyticsEvents.of(backend.state()).all().map { it.toString() }
                .any { "NAV_ITEM_CLICKED" in it && pageViewId.toString() in it && "ERROR" in it }
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun `a wide window draws a component's 4 to 1 image, falling back to its first image`() {
        val mapper = ComponentPresentationMapper(app)
        val phone = ComponentImage("https://img.example/sis/tile-960x480.jpg", "Tile", ratio = ComponentImageRatio.RATIO_2_1)
        val wide = ComponentImage("https://img.example/sis/tile-1920x480.jpg", "Tile", ratio = ComponentImageRatio.RATIO_4_1)
        fun tile(images: List<ComponentImage>) =
            Component("1", "tile", ComponentType.GRID_TILE, ComponentLayout.FOUR_ITEMS, "", "Tile", "", "", images)

        // With both images present, the 4 to 1 image is chosen. With only the 2 to 1 image, the
        // mapper falls back to it as the first image.
        assertEquals(wide, mapper.selectImage(tile(listOf(phone, wide))))
        assertEquals(phone, mapper.selectImage(tile(listOf(phone))))
    }
}
