package com.renmero.mobile.android.feature.staticcontent.ui.details

import android.net.Uri
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.util.UUID

/** What a customer-information page asks its screen to open. */
internal sealed class CustomerInformationDetailsEvent {
    /** A tapped component's link, opened from the page view [pageViewId]. */
    data class LaunchDeeplink(val deeplink: Uri, val source: PageViewEvent.Source, val pageViewId: UUID?) :
        CustomerInformationDetailsEvent()
}
