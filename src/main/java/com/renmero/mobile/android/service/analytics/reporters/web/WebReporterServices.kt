package com.renmero.mobile.android.service.analytics.reporters.web

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.service.analytics.CommonEventData
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * What events need, beyond their own fields, to build the JSON the web analytics service takes.
 */
@Singleton
class WebReporterServices @Inject internal constructor(
    private val commonEventDataProvider: CommonEventDataProvider,
    private val preferenceStore: PreferenceStore,
    private val firebaseAnalyticsBridge: FirebaseAnalyticsBridge,
) {

    /**
     * Made once when the app starts, so events of one app run can be grouped.
     */
    val appStartUuid: UUID = UUID.randomUUID()

    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .registerTypeAdapter(
            DateTime::class.java,
            JsonSerializer<DateTime> { src, _, _ -> JsonPrimitive(ISODateTimeFormat.dateTime().print(src)) }
        )
        .create()

    /**
     * Data current at the time of the call: a fresh event id, the time, session and page view.
     */
    internal val commonEventData: CommonEventData
        get() = commonEventDataProvider.get()

    internal fun commonEventData(): CommonEventData = commonEventDataProvider.get()

    /**
     * The signed-in customer's id, or null when no one is signed in.
     */
    fun userId(): String? = firebaseAnalyticsBridge.userId

    /**
     * The retailer region the customer shops in, or null before one is chosen.
     */
    fun retailerId(): String? = preferenceStore.regionId?.toString()

    fun toJson(dto: Any): String = gson.toJson(dto)

    fun serialize(event: Any): String = gson.toJson(event)

    fun send(dto: Any): String = gson.toJson(dto)
}
