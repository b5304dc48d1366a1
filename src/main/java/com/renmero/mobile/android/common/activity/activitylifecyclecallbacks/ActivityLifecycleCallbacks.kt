/*
 * A project-local alias of the platform activity lifecycle callbacks interface that adds no
 * members.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Application

interface ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks
