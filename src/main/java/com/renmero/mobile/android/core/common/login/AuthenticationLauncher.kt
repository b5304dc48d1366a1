package com.renmero.mobile.android.core.common.login

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Opens the login (or registration) flow; the caller gets the outcome in onActivityResult under
 * [requestCode]. [clear] drops what a launch holds once its caller goes away.
 */
interface AuthenticationLauncher {

    fun launchForResult(activity: Activity, requestCode: Int)

    fun launch(fragment: Fragment, requestCode: Int)

    fun register(fragment: Fragment, requestCode: Int)

    fun clear()

    fun launch(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)

    fun launchLogin(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)

    fun login(fragment: Fragment, requestCode: Int) = launch(fragment, requestCode)

    operator fun invoke(fragment: Fragment, requestCode: Int) = launch(fragment, requestCode)
}
