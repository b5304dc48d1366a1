/*
 * Builds the home repository from the app's Retrofit instance and real mappers, then calls the
 * home use cases against the backend. The featured products vary with the Robolectric
 * smallest-width qualifier, and the componentised area varies with the login preference. The
 * repository is lazy, so it is built on first use within each test.
 */
package com.renmero.mobile.android.feature.home

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentContainerType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.home.data.HomeRepository
import com.renmero.mobile.android.feature.home.data.datasource.network.HomeNetworkDataSource
import com.renmero.mobile.android.feature.home.data.datasource.network.HomeRestClient
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.feature.home.domain.usecase.GetComponentisedAreaUseCase
import com.renmero.mobile.android.feature.home.domain.usecase.GetHomeFeaturedProductsUseCase
import com.renmero.mobile.android.lib.browse.data.model.ScreenSizeForFeaturedProductsProvider
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import com.renmero.mobile.android.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class HomeFeedDataTest : AppTest() {

    private val repository by lazy {
        HomeRepository(
            HomeNetworkDataSource(
                app.retrofit.create(HomeRestClient::class.java),
                ProductDtoMapper(),
                ComponentisedAreaDtoMapper(),
                ScreenSizeForFeaturedProductsProvider(app),
            )
        )
    }

    /**
     * The result is cast to Result.Success, so any other result throws here and fails the test.
     */
    private fun componentisedArea(): List<ComponentisedArea> =
        (runBlocking { GetComponentisedAreaUseCase(repository, app.preferences)() } as Result.Success).value

    @Test
    @Config(qualifiers = "sw320dp")
    fun `a small screen is featured the first four products the catalogue holds`() {
        // blockingGet holds the test until the use case's single result arrives.
        val products = GetHomeFeaturedProductsUseCase(repository)().blockingGet()

        assertEquals(
            listOf("Dark chocolate 100 g", "Mature cheddar 400 g", "Semi-skimmed milk 2 l", "Bananas, bunch of 5"),
            products.map { it.description },
        )
        assertEquals("SMALL", backend.state().requests().last { it.path.endsWith("v1/products/featured") }.query("screenSize"))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun `a tablet is featured eight products`() {
        // At sw600dp the count rises to eight, against four at sw320dp.
        assertEquals(8, GetHomeFeaturedProductsUseCase(repository)().blockingGet().size)
    }

    @Test
    fun `the componentised area follows the login state`() {
        // The same use case is called twice with the login flag flipped in between, which shows
        // the flag is read on each call.
        app.preferences.setLoggedIn(false)
        val loggedOut = componentisedArea()
        app.preferences.setLoggedIn(true)
        val loggedIn = componentisedArea()

        assertEquals(listOf("lohp-welcome"), loggedOut.map { it.id })
        assertEquals(ComponentType.HERO_IMAGE, loggedOut.single().sections.single().components.single().type)
        val section = loggedIn.single().sections.single()
        assertEquals(ComponentContainerType.GRID_CONTAINER, section.type)
        assertEquals("Shop the season", section.title)
        assertEquals(listOf("Spring fruit", "Fresh bakery"), section.components.map { it.title })
    }
}
