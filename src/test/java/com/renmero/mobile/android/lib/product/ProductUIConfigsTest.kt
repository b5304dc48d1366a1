/*
 * Tests how ProductUIConfigsRepositoryImpl follows the product card layout the server sends. A
 * class-wide setup writes a title, price and country-of-origin layout into the stub backend before
 * either test runs. One test launches the app and waits until the app's repository reports that
 * layout. The other builds a second repository around a client that can be switched to fail, and
 * checks that a failed refresh leaves the last layout in place.
 */
package com.renmero.mobile.android.lib.product

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.product.data.ProductUIConfigsRepositoryImpl
import com.renmero.mobile.android.lib.product.data.network.ProductUIConfigsDto
import com.renmero.mobile.android.lib.product.data.network.ProductUIConfigsRestClient
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.StubBackend
import com.renmero.stub.backend.endpoints.ProductEndpoints.UiConfigs
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProductUIConfigsTest : AppTest() {

    @Test
    fun `after the feature-flag sync at start the product cards follow the server's layout`() {
        launchApp()

        // The sync runs off the main thread, so awaitUntil idles the main looper and polls. A
        // title of three lines is the value the setup wrote, so it marks the server layout as
        // received.
        awaitUntil { app.productUIConfigsRepository.observe().value.title.numberOfLines == 3 }
        val configs = app.productUIConfigsRepository.observe().value
        assertEquals(ProductUIConfigsSize.Large, configs.priceSize)
        assertEquals(false, configs.isCountryOfOriginVisible)
    }

    @Test
    fun `a refresh the server does not answer keeps the layout held so far`() {
        // The real client, mapper and flag check are read from the app's repository, so the new
        // repository differs from it only in its client.
        val real = app.productUIConfigsRepository.member<ProductUIConfigsRestClient>("restClient")
        var serverUp = true
        val client = object : ProductUIConfigsRestClient {
            override suspend fun getProductUIConfigs(): Result<ProductUIConfigsDto, Throwable> =
                if (serverUp) real.getProductUIConfigs() else Result.Failure(IOException("server down"))
        }
        val repository = ProductUIConfigsRepositoryImpl(
            client,
            app.productUIConfigsRepository.member("mapper"),
            app.productUIConfigsRepository.member("isFeatureEnabled"),
        )
        // refresh is a suspend function. runBlocking makes each refresh complete before observe()
        // is read.
        runBlocking { repository.refresh() }
        val held = repository.observe().value
        assertEquals(3, held.title.numberOfLines)

        // From here the client returns a Failure without calling the server at all.
        serverUp = false
        runBlocking { repository.refresh() }

        // Equality with the value held before shows the failed refresh neither reset nor replaced
        // the layout.
        assertEquals(held, repository.observe().value)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun serverLayout() {
            val configs: JsonObject = UiConfigs.of(StubBackend.get().state()).get()
            configs.add("title", JsonParser.parseString("""{"numberOfLines": 3, "size": "LARGE"}"""))
            configs.add("price", JsonParser.parseString("""{"size": "LARGE", "direction": "ROW"}"""))
            configs.add("countryOfOrigin", JsonParser.parseString("""{"visible": false, "size": "SMALL"}"""))
            UiConfigs.of(StubBackend.get().state()).set(configs)
        }
    }
}
