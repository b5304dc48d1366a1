/*
 * Supplies an empty body for every activity lifecycle callback, so a class that delegates to it
 * with Kotlin's by clause overrides only the callbacks it reacts to.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Activity
import android.os.Bundle

/**
 * A stateless singleton, so one instance can back any number of delegating callback classes.
 */
internal object ActivityLifecycleCallbackDefaults : ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
