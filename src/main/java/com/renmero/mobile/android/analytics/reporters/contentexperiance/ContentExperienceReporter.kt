/*
 * Converts each event that is ContentExperienceReportable into a DTO on the calling thread, then
 * posts it from an I/O coroutine. A refused response is logged with its HTTP status code and a
 * network or HTTP failure is logged; neither is retried.
 */
package com.renmero.mobile.android.analytics.reporters.contentexperiance

import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.contentexperience.data.network.api.ContentExperienceRestClient
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEventToDtoMapper
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceReportable
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

/**
 * Sends each content-experience event to the service at once; a failed send is logged and dropped.
 */
internal class ContentExperienceReporter(
    private val restClient: ContentExperienceRestClient,
    dispatchers: AppCoroutinesDispatchers,
    private val mapper: ContentExperienceEventToDtoMapper,
) : AnalyticsReporter {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later events can still be
     * launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    override fun report(event: Event) {
        // Events of any other type, or whose conversion returns null, are dropped before any
        // mapping or network work.
        val contentExperienceEvent = (event as? ContentExperienceReportable)?.toContentExperienceEvent() ?: return
        val dto = mapper.map(event.getEventIdText(), contentExperienceEvent)
        scope.launch {
            try {
                // A response outside the 2xx range is not thrown; it is only logged with its
                // status code.
                val response = restClient.postEvent(dto)
                if (!response.isSuccessful) Timber.w("Content experience event refused: ${response.code()}")
            } catch (e: IOException) {
                Timber.w(e, "Content experience event not sent")
            } catch (e: HttpException) {
                // HttpException is caught too, for a client method that throws on an error status
                // instead of returning a Response.
                Timber.w(e, "Content experience event not sent")
            }
        }
    }
}
