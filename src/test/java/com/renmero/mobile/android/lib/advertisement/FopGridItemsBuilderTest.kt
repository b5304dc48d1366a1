/*
 * Passes within-grid banners and plain string products to a FopGridItemsBuilder backed by
 * ProductsWithPositionedBannersMapper, then reads the grid back as names: products by toString,
 * banners by id, spacers as a dash. The cases fix the order rules. A banner with neither position
 * nor alignment leads. An aligned banner sits in the first row at its side. A positioned banner
 * goes in among the products, or last when its position is past them.
 */
package com.renmero.mobile.android.lib.advertisement

import com.renmero.mobile.android.lib.advertisement.domain.model.BannerAlignment
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.FopGridItem
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.mapper.FopGridItemsBuilder
import com.renmero.mobile.android.lib.advertisement.ui.mapper.ProductsWithPositionedBannersMapper
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where the advertising banners go among the products of a grid. */
class FopGridItemsBuilderTest {

    private val builder = FopGridItemsBuilder(ProductsWithPositionedBannersMapper())

    /**
     * Every banner is WITHIN_GRID. Leaving both position and alignment null makes the leading
     * banner in these cases.
     */
    private fun banner(id: String, position: Int? = null, alignment: BannerAlignment? = null) =
        ProductsAdBanner(id = id, name = id, placement = BannerPlacement.WITHIN_GRID, position = position, alignment = alignment)

    private fun List<FopGridItem>.names() = map {
        when (it) {
            is FopGridItem.ProductFopGridItem<*> -> it.item.toString()
            is FopGridItem.BannerFopGridItem -> it.banner.id
            FopGridItem.SpacerFopGridItem -> "-"
        }
    }

    @Test
    fun `the leading banner opens the grid, an aligned one ends the first row and the others take their positions`() {
        val banners = listOf(banner("at-3", position = 3), banner("leading"), banner("right", alignment = BannerAlignment.RIGHT))

        // With spanCount 3 the first row is leading, p1, right, so the right-aligned banner closes
        // it. at-3 then comes just before the third product.
        val grid = builder.buildGridWithFopAndBanners(banners, listOf("p1", "p2", "p3", "p4"), spanCount = 3)

        assertEquals(listOf("leading", "p1", "right", "p2", "at-3", "p3", "p4"), grid.names())
    }

    @Test
    fun `a banner placed past the last product comes last, and a grid without products shows no leading or aligned banner`() {
        val banners = listOf(banner("at-9", position = 9), banner("leading"), banner("left", alignment = BannerAlignment.LEFT))

        // With spanCount 2 the left-aligned banner starts the first row ahead of the leading one,
        // and position 9 is past the single product, so at-9 comes last. With no products, only
        // the positioned banner is kept.
        assertEquals(listOf("left", "leading", "p1", "at-9"), builder.buildGridWithFopAndBanners(banners, listOf("p1"), spanCount = 2).names())
        assertEquals(listOf("at-9"), builder.buildGridWithFopAndBanners(banners, emptyList<String>(), spanCount = 2).names())
    }
}
