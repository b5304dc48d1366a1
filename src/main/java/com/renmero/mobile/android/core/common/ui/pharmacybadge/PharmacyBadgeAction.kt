package com.renmero.mobile.android.core.common.ui.pharmacybadge

import android.app.Activity
import androidx.core.net.toUri
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import java.io.Serializable
import java.util.UUID
import javax.inject.Inject

/**
 * A tap on the pharmacy badge: opens the pharmacy's registration page, the page [eventOriginTrace] having shown the
 * badge; nothing happens without an [activity].
 */
class PharmacyBadgeAction @Inject constructor(
    private val launchDeepLink: LaunchDeepLink,
) {
    operator fun invoke(eventOriginTrace: UUID?, activity: Activity?) = open(eventOriginTrace, activity)

    fun open(eventOriginTrace: UUID?, activity: Activity?) {
        activity ?: return
        val params = HashMap<String, Serializable>()
        eventOriginTrace?.let { params["sourceEventId"] = it }
        launchDeepLink(activity, activity.getString(R.string.pharmacy_badge_link).toUri(), params)
    }
}
