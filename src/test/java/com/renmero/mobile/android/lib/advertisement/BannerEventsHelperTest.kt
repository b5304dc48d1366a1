/*
 * Checks BannerEventsHelper's naming rules on a BannerEvent built in the test: the creative slot
 * from placement and format, the analytics names of link types, and the Firebase promotion bundle
 * assembled from them. The test event fixes every field except placement, format, image URL and
 * the responsive flag. Its target's link type is KEYWORD, which is why the bundle's link_type
 * comes out as product_search.
 */
package com.renmero.mobile.android.lib.advertisement

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.lib.advertisement.analytics.event.BannerEvent
import com.renmero.mobile.android.lib.advertisement.analytics.utils.BannerEventsHelper
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEvent
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** How a banner's place, shape and link are named in its analytics events. */
@RunWith(AndroidJUnit4::class)
class BannerEventsHelperTest {

    /**
     * An anonymous BannerEvent with a fresh page view id on each call; only the four parameters
     * vary between cases.
     */
    private fun event(placement: BannerPlacement?, format: BannerFormat?, imgUrl: String? = null, responsive: Boolean = false) =
        object : BannerEvent(
            id = "b1",
            name = "Banner one",
            altText = "Alt",
            pageViewId = UUID.randomUUID(),
            bannerLocation = BannerLocation.SEARCH,
            isResponsiveBanner = responsive,
            contentSource = ContentSource.CITRUS,
            segments = emptyList(),
            target = ResponsiveBanner.Target("renmero://search?query=pasta", emptyList(), "KEYWORD"),
            bannerPlacement = placement,
            bannerFormat = format,
            imgUrl = imgUrl,
        ) {
            // No content experience event is produced; these tests read only the slot, the link
            // type and the bundle.
            override fun toContentExperienceEvent(): ContentExperienceEvent? = null
        }

    @Test
    fun `the creative slot names placement and, for horizontal, double-tile and product-card banners, the format`() {
        // Each pair maps in order to the expected slot below. HERO reads as above_grid. HORIZONTAL
        // adds _horizontal for above and below grid. DOUBLE_TILE and PRODUCT_CARD add their names
        // within the grid. RECIPE_CARD and a null format add nothing.
        val slots = listOf(
            BannerPlacement.ABOVE_GRID to BannerFormat.HORIZONTAL,
            BannerPlacement.BELOW_GRID to BannerFormat.HORIZONTAL,
            BannerPlacement.HERO to BannerFormat.HORIZONTAL,
            BannerPlacement.HERO to null,
            BannerPlacement.WITHIN_GRID to BannerFormat.DOUBLE_TILE,
            BannerPlacement.WITHIN_GRID to BannerFormat.PRODUCT_CARD,
            BannerPlacement.WITHIN_GRID to BannerFormat.RECIPE_CARD,
            BannerPlacement.BELOW_GRID to null,
        ).map { (placement, format) -> BannerEventsHelper.resolveSlot(event(placement, format)) }

        assertEquals(
            listOf("above_grid_horizontal", "below_grid_horizontal", "above_grid", "above_grid", "within_grid_double_tile",
                "within_grid_product_card", "within_grid", "below_grid"),
            slots,
        )
    }

    @Test
    fun `a banner's link kind is named as analytics knows it, unknown kinds as they are`() {
        // Both shop-in-shop kinds share one name. KEYWORD, BOP and FOP get analytics names, RECIPE
        // passes through unchanged, and null stays null.
        assertEquals(
            listOf("shop_in_shop", "shop_in_shop", "product_search", "product_details", "product_card", "RECIPE", null),
            listOf("SHOP_IN_SHOP_TEMPLATED", "SHOP_IN_SHOP", "KEYWORD", "BOP", "FOP", "RECIPE", null).map(BannerEventsHelper::mapLinkType),
        )
    }

    @Test
    fun `the promotion bundle names the image file, or the alt text for a responsive banner`() {
        // creative_name is the last path segment of the image URL, here pasta.jpg.
        val image = BannerEventsHelper.buildBundle(event(BannerPlacement.WITHIN_GRID, BannerFormat.DOUBLE_TILE, imgUrl = "https://img.example/a/pasta.jpg"))
        assertEquals("pasta.jpg", image.getString("creative_name"))
        assertEquals("within_grid_double_tile", image.getString("creative_slot"))
        assertEquals("product_search", image.getString("link_type"))
        assertEquals("b1", image.getString("promotion_id"))
        // The event is given no size, yet the bundle's size is 1.
        assertEquals(1, image.getInt("size"))

        // With isResponsiveBanner set and no image URL, creative_name is the alt text instead of a
        // file name.
        val responsive = BannerEventsHelper.buildBundle(event(BannerPlacement.ABOVE_GRID, null, responsive = true))
        assertEquals("Alt", responsive.getString("creative_name"))
    }
}
