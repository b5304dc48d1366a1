package com.renmero.mobile.android.service.analytics.reporters.firebase

import com.renmero.mobile.android.core.common.domain.model.Region
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The app's one door to Firebase Analytics. The Firebase Analytics library is not part of this
 * build, so the bridge keeps what would be sent to it: the collection switch, the user id, the user
 * properties and, while collection is on, the logged events, each also written to the log.
 */
@Singleton
class FirebaseAnalyticsBridge @Inject constructor() {

    @Volatile
    var isCollectionEnabled: Boolean = false
        private set

    @Volatile
    var userId: String? = null
        private set

    private val properties = mutableMapOf<String, String?>()
    private val events = mutableListOf<FirebaseAnalyticsEvent>()

    val userProperties: Map<String, String?>
        get() = synchronized(properties) { properties.toMap() }

    val loggedEvents: List<FirebaseAnalyticsEvent>
        get() = synchronized(events) { events.toList() }

    fun setCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
        Timber.d("Firebase analytics collection enabled: $enabled")
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun clearUserId() {
        userId = null
    }

    fun setUserProperty(name: String, value: String?) {
        synchronized(properties) { properties[name] = value }
    }

    /**
     * Events logged while collection is off are dropped, as Firebase drops them.
     */
    fun logEvent(event: FirebaseAnalyticsEvent) {
        if (!isCollectionEnabled) return
        synchronized(events) {
            if (events.size == MAX_KEPT_EVENTS) events.removeAt(0)
            events.add(event)
        }
        Timber.d("Firebase event ${event.name}: ${event.bundle.keySet().associateWith { event.bundle.get(it) }}")
    }

    fun onRegionChanged(region: Region) {
        setUserProperty(USER_PROPERTY_REGION, region.regionId?.toString())
    }

    private companion object {
        const val USER_PROPERTY_REGION = "region_id"
        const val MAX_KEPT_EVENTS = 500
    }
}
