/*
 * Checks the use case that fetches the browse menu's campaigns, built over a repository and a
 * Retrofit client from the app, so requests go to the stub backend. Before each test the backend
 * serves the `menu-campaigns` fixture; tests may replace it with inline JSON. The use case returns
 * a `Result`: `Success` with campaigns whose linkless items and empty campaigns are dropped, or
 * `Failure` when the answer cannot be read.
 */
package com.renmero.mobile.android.lib.menucampaigns

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.menucampaigns.data.MenuCampaignsRepository
import com.renmero.mobile.android.lib.menucampaigns.data.model.MenuCampaign
import com.renmero.mobile.android.lib.menucampaigns.data.network.MenuCampaignsRestClient
import com.renmero.mobile.android.lib.menucampaigns.domain.GetMenuCampaignsUseCase
import com.renmero.mobile.android.lib.product.retrofit
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.MenuCampaignEndpoints.MenuCampaigns
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MenuCampaignsTest : AppTest() {

    @Before
    fun serverCampaigns() {
        // Resets the served campaigns to the fixture, so one test's inline JSON does not reach the
        // next.
        MenuCampaigns.of(backend.state()).set(backend.state().data("menu-campaigns").asJsonArray)
    }

    /**
     * A fresh use case per call, over the app's Retrofit instance.
     */
    private fun getMenuCampaigns() = GetMenuCampaignsUseCase(
        MenuCampaignsRepository(app.retrofit.create(MenuCampaignsRestClient::class.java)),
    )

    /**
     * Invokes the suspend use case; the cast throws and fails the test when the result is a
     * `Failure`.
     */
    private fun campaigns(): List<MenuCampaign> =
        (runBlocking { getMenuCampaigns()() } as Result.Success).value

    @Test
    fun `the browse menu's campaigns are fetched from the server with their items`() {
        val campaigns = campaigns()

        assertEquals(listOf("summer-bbq", "breakfast"), campaigns.map { it.id })
        assertEquals(listOf("bbq-drinks", "bbq-cheese"), campaigns.first().items.map { it.id })
        assertEquals("renmero://product/100105", campaigns.first().items.last().link)
        // Proves the data came over the network from the stub and not from a cache.
        assertTrue(backend.state().requests().any { it.path.endsWith("v1/menu-campaigns") })
    }

    @Test
    fun `items without a link are dropped, and campaigns left without items with them`() {
        // Covers an empty item list, a blank link, a null link with a null title, and null image
        // URLs.
        MenuCampaigns.of(backend.state()).set(
            JsonParser.parseString(
                """[
                  {"id": "empty", "title": "Nothing", "items": []},
                  {"id": "unlinked", "title": "No links", "items": [{"id": "a", "title": "A", "link": " "}]},
                  {"id": "mixed", "title": "Mixed", "imageUrl": null, "items": [
                    {"id": "b", "title": null, "link": null},
                    {"id": "c", "title": "C", "imageUrl": null, "link": "renmero://product/100101"}]}
                ]"""
            ).asJsonArray
        )

        val campaigns = campaigns()

        // `empty` has no items and `unlinked` only an item whose link is a single space, so a
        // blank link counts as none and the campaign goes too.
        assertEquals(listOf("mixed"), campaigns.map { it.id })
        assertEquals(listOf("c"), campaigns.single().items.map { it.id })
        // A null campaign image URL comes back as an empty string.
        assertEquals("", campaigns.single().imageUrl)
    }

    @Test
    fun `an answer the app cannot read is handed back as a failure`() {
        // The element is a JSON string, not a campaign object.
        MenuCampaigns.of(backend.state()).set(JsonParser.parseString("""["not a campaign"]""").asJsonArray)

        val result = runBlocking { getMenuCampaigns()() }

        assertTrue(result is Result.Failure)
    }
}
