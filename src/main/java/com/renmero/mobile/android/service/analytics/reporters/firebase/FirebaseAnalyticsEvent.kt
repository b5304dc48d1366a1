package com.renmero.mobile.android.service.analytics.reporters.firebase

import android.os.Bundle

/**
 * One event as Firebase Analytics takes it: a name and its parameters.
 */
data class FirebaseAnalyticsEvent(
    val name: String,
    val bundle: Bundle
) {
    companion object {
        /**
         * For callers that name the bundle "params".
         */
        operator fun invoke(name: String, params: Bundle): FirebaseAnalyticsEvent =
            FirebaseAnalyticsEvent(name = name, bundle = params)
    }
}
