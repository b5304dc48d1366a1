package com.renmero.mobile.android.lib.advertisement.ui.action

import android.app.Activity
import android.net.Uri
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID
import javax.inject.Inject

/**
 * Opens the link of a tapped advertising banner; the page it opens is reported as reached from
 * the banner's click event [sourceEventId].
 */
class BannerClickAction @Inject constructor(
    private val uriHandler: UriHandler,
) {

    fun execute(sourceEventId: UUID?, uri: Uri, activity: Activity) {
        uriHandler.launchDeepLink(activity, uri, UriHandler.analyticsData(PageViewEvent.Source.IMAGE_CLICKED, sourceEventId))
    }
}
