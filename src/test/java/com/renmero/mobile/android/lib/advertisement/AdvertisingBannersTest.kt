/*
 * Runs the banner use case against the app's Retrofit client and the backend's adverts endpoint,
 * which is filled from the adverts data file before each test. It then checks the domain banners
 * that come back: their order, the fields of each kind, filtering by page type and key, and what
 * happens to bad entries. A test either uses the file's list or replaces it first. The banners
 * helper assumes success by casting the result.
 */
package com.renmero.mobile.android.lib.advertisement

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.advertisement.data.AdvertisingBannerRepositoryImpl
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannerDtoMapper
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannersRestClient
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.RecipeBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.AdvertsEndpoints.Adverts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AdvertisingBannersTest : AppTest() {

    @Before
    fun serveTheAdvertsFile() {
        // Runs before every test, so each test starts from the file's list and may overwrite it
        // with its own.
        Adverts.of(backend.state()).set(backend.state().data("adverts").asJsonArray)
    }

    /**
     * A new repository, REST client and mapper are built on each call from app.retrofit.
     */
    private fun getBanners() = GetAdvertisingBannersUseCase(
        AdvertisingBannerRepositoryImpl(app.retrofit.create(AdvertisingBannersRestClient::class.java), AdvertisingBannerDtoMapper()),
    )

    /**
     * The empty default key is what the trolley case uses. A Result.Failure makes the cast throw a
     * ClassCastException instead of failing an assertion.
     */
    private fun banners(type: BannerType, key: String = ""): AdvertisingBanners =
        (runBlocking { getBanners()(type, key) } as Result.Success).value

    @Test
    fun `a page's advertising banners are fetched from the adverts server, each of its kind`() {
        val banners = banners(BannerType.Search, "pasta").banners

        // For the search page with key pasta the ids come back in this order, one of each kind:
        // responsive, products and recipe.
        assertEquals(listOf("hp-above-1", "grid-pasta", "recipe-lasagne"), banners.map { it.id })
        val grid = banners[1] as ProductsAdBanner
        assertEquals(BannerPlacement.WITHIN_GRID, grid.placement)
        assertEquals(BannerFormat.DOUBLE_TILE, grid.format)
        // The grid banner keeps position 3 among the products and size 2, alongside its
        // DOUBLE_TILE format.
        assertEquals(3, grid.position)
        assertEquals(2, grid.size)
        assertEquals("https://img.example/adverts/pasta-640x480.jpg", grid.imageUrl)
        assertEquals("renmero://product/7714107", grid.deepLink)
        assertTrue(banners[0] is ResponsiveBanner)
        assertEquals(ContentSource.CITRUS, banners[0].contentSource)
        assertEquals(4, (banners[2] as RecipeBanner).servings?.count)
        // The Search type is what sends the request to a path ending in v1/adverts/search.
        assertTrue(backend.state().requests().any { it.path.endsWith("v1/adverts/search") })
    }

    @Test
    fun `banners tied to keys come only for those keys`() {
        // hp-above-1 is returned for both the pasta and the milk search. grid-pasta is returned
        // for the pasta search and for category 12, but not for the milk search.
        assertEquals(listOf("hp-above-1"), banners(BannerType.Search, "milk").banners.map { it.id })
        assertEquals(listOf("grid-pasta"), banners(BannerType.Category, "12").banners.map { it.id })
    }

    @Test
    fun `banners without an id or of an unknown kind are left out`() {
        // Three trolley entries: one with no id, one of kind video, and one with an unknown format
        // string and no kind.
        Adverts.of(backend.state()).set(
            JsonParser.parseString(
                """[{"kind": "products", "name": "no id", "pages": ["trolley"]},
                    {"id": "odd", "kind": "video", "pages": ["trolley"]},
                    {"id": "kept", "name": "Kept", "pages": ["trolley"], "format": "nonsense"}]"""
            ).asJsonArray
        )

        val banners = banners(BannerType.Trolley)

        // Only the entry with an id survives. Its unreadable format becomes null instead of
        // dropping it, and randomize stays false because nothing sets it.
        assertEquals(listOf("kept"), banners.banners.map { it.id })
        assertEquals(null, banners.banners.single().format)
        assertFalse(banners.randomize)
    }

    @Test
    fun `an answer the app cannot read is handed back as a failure`() {
        // images given as a string instead of a list makes the whole answer a Result.Failure,
        // unlike the bad entries above, which were skipped one by one.
        Adverts.of(backend.state()).set(JsonParser.parseString("""[{"id": "x", "pages": ["trolley"], "images": "not a list"}]""").asJsonArray)

        assertTrue(runBlocking { getBanners()(BannerType.Trolley) } is Result.Failure)
    }
}
