package com.renmero.mobile.android.service.analytics.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.service.analytics.WebAnalyticsRestClient
import com.renmero.mobile.android.service.analytics.database.dao.EventDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import retrofit2.Response
import timber.log.Timber

/**
 * Uploads the stored web analytics events in batches (POST v1/events), deleting each batch once the
 * server has taken it. A failed upload keeps the events for the retry.
 */
@HiltWorker
class WebAnalyticsWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val eventDao: EventDao,
    private val restClient: WebAnalyticsRestClient,
    private val preferenceStore: PreferenceStore,
    private val timeProvider: TimeProvider,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        preferenceStore.lastAnalyticsTaskTimestamp = timeProvider.currentTimeMillis()
        while (true) {
            val batch = eventDao.oldest(BATCH_SIZE)
            if (batch.isEmpty()) return Result.success()
            val events = JsonArray()
            batch.forEach { stored ->
                try {
                    events.add(JsonParser.parseString(stored.data))
                } catch (e: JsonParseException) {
                    // A stored event that is not JSON can never be sent; it is dropped with the batch.
                    Timber.e(e, "Dropping malformed analytics event ${stored.id}")
                }
            }
            val response: Response<*> = try {
                restClient.postEvents(events).execute()
            } catch (e: IOException) {
                Timber.w(e, "Analytics upload failed")
                return Result.retry()
            } catch (e: HttpResponseException) {
                // The app's call adapter throws for an error status; the status decides below.
                e.response
            }
            when {
                response.isSuccessful -> eventDao.delete(batch.map { it.id })
                // The server refused the batch itself; sending it again would fail the same way.
                response.code() in CLIENT_ERRORS -> {
                    Timber.e("Analytics batch rejected: ${response.code()}")
                    eventDao.delete(batch.map { it.id })
                }
                else -> return Result.retry()
            }
        }
    }

    private companion object {
        const val BATCH_SIZE = 50
        val CLIENT_ERRORS = 400..499
    }
}
