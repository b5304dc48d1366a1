/*
 * Checks the top-tabs refresh, from the app's start to the stored tabs, by calling
 * UpdateTopTabsWorker's doWork directly instead of waiting on WorkManager. Each test builds the
 * worker through the app's own worker factory, so it gets the app's real use case. It then reaches
 * that use case's repository and REST client by private field names, to read what was stored or to
 * swap the client. The first test adds a tab on the backend before the run; the second runs once
 * to fill the store and then makes the client fail.
 */
package com.renmero.mobile.android.lib.toptabs

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.gson.JsonParser
import com.renmero.mobile.android.feature.settings.domain.usecase.UpdateTopTabsUseCase
import com.renmero.mobile.android.feature.settings.domain.worker.UpdateTopTabsWorker
import com.renmero.mobile.android.lib.product.member
import com.renmero.mobile.android.lib.toptabs.data.TopTabsRepository
import com.renmero.mobile.android.lib.toptabs.data.network.TopTabsDto
import com.renmero.mobile.android.lib.toptabs.data.network.TopTabsRestClient
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTabLinkType
import com.renmero.mobile.android.testing.AppTest
import com.renmero.stub.backend.endpoints.SessionEndpoints.Session
import com.renmero.stub.backend.endpoints.TopTabsEndpoints.TopTabs
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TopTabsUpdateTest : AppTest() {

    /**
     * Uses the app's configured worker factory, so the worker is built with the dependencies the
     * app injects.
     */
    private fun newWorker(): UpdateTopTabsWorker =
        TestListenableWorkerBuilder.from(app, UpdateTopTabsWorker::class.java)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()

    /**
     * Reads the worker's updateTopTabs member, then that use case's topTabsRepository; both are
     * looked up by these names, which must match the private fields.
     */
    private val UpdateTopTabsWorker.repository: TopTabsRepository
        get() = member<UpdateTopTabsUseCase>("updateTopTabs").member("topTabsRepository")

    /**
     * Blocks on the first value observe() emits, which is the tabs stored at that moment.
     */
    private fun TopTabsRepository.stored(): List<TopTab> = runBlocking { observe().first() }

    @Test
    fun `the app start enqueues the top tabs refresh, whose worker stores the server's tabs`() {
        launchApp()
        // single() fails unless the start enqueued exactly one work item under WORK_NAME.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UpdateTopTabsWorker.WORK_NAME).get().single()
        assertEquals(false, work.state == WorkInfo.State.CANCELLED)
        // The added tab has id 9 and a DEEP_LINK target. It is expected last in the stored list,
        // after the tabs the backend already serves.
        TopTabs.of(backend.state()).add(
            JsonParser.parseString(
                """{"id": 9, "label": "Recipes", "iconUrl": "https://images.example.invalid/tabs/recipes.png",
                   "target": {"value": "/recipes", "linkType": "DEEP_LINK"}, "audience": "ALL"}"""
            ).asJsonObject
        )
        val worker = newWorker()

        val result = runBlocking { worker.doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val tabs = worker.repository.stored()
        // Whether Delivery pass is expected depends on the backend session's login state, so the
        // assertion holds either way.
        val forUser = if (Session.of(backend.state()).isLoggedIn()) listOf("Offers", "Delivery pass") else listOf("Offers")
        assertEquals(forUser + listOf("Help centre", "Recipes"), tabs.map { it.label })
        assertEquals(TopTab.Target("/recipes", TopTabLinkType.DEEP_LINK), tabs.last().target)
    }

    @Test
    fun `a refresh the server does not answer keeps the stored tabs and asks for a retry`() {
        val worker = newWorker()
        // This first run fills the store from the working backend. Its result is not checked; it
        // only gives the baseline compared against at the end.
        runBlocking { worker.doWork() }
        val stored = worker.repository.stored()
        val useCase = worker.member<UpdateTopTabsUseCase>("updateTopTabs")
        val client = useCase.member<TopTabsRestClient>("restClient")
        // Replaces the private restClient field by reflection with a delegate. The delegate
        // forwards every call to the real client except getTopTabs, which fails as if offline.
        useCase.javaClass.getDeclaredField("restClient").apply { isAccessible = true }.set(
            useCase,
            object : TopTabsRestClient by client {
                override suspend fun getTopTabs(): Result<TopTabsDto, Throwable> = Result.Failure(IOException("offline"))
            },
        )

        val result = runBlocking { worker.doWork() }

        // A failed fetch gives retry, and the tabs stored by the first run stay in the repository
        // unchanged.
        assertEquals(ListenableWorker.Result.retry(), result)
        assertEquals(stored, worker.repository.stored())
    }
}
