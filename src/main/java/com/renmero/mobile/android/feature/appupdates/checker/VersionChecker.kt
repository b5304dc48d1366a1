/*
 * The shared contract for each source that decides the app's update status.
 */
package com.renmero.mobile.android.feature.appupdates.checker

import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus

interface VersionChecker {

    fun checkVersion(): UpdateStatus
}
