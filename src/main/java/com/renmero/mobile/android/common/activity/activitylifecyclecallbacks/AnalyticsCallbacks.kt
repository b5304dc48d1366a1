/*
 * Creates a page view id each time an activity that provides page view events starts, and ignores
 * every other activity.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Activity
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import javax.inject.Inject

internal class AnalyticsCallbacks @Inject constructor(
    private val analyticsReporterHelper: PageViewEventReporterHelper,
) : ActivityLifecycleCallbacks by ActivityLifecycleCallbackDefaults {

    /**
     * The safe cast returns null for activities that are not page view providers, so no id is
     * created for them.
     */
    override fun onActivityStarted(activity: Activity) {
        (activity as? PageViewEventProvider)?.let {
            analyticsReporterHelper.createPageViewId(it)
        }
    }
}
