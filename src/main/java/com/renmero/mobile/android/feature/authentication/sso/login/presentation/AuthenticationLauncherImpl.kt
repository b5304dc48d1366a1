package com.renmero.mobile.android.feature.authentication.sso.login.presentation

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.feature.authentication.sso.registration.presentation.SsoRegistrationActivity
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Starts the SSO login web view, or the registration's (which logs the new account in), for a result. A second launch from the same screen with the
 * same request code within [REPEAT_WINDOW_MS], a double tap, starts nothing more; [clear] forgets the screen.
 */
class AuthenticationLauncherImpl @Inject constructor() : AuthenticationLauncher {

    private var lastCaller: WeakReference<Any>? = null
    private var lastRequestCode: Int = 0
    private var lastLaunchAt: Long = 0L

    override fun launchForResult(activity: Activity, requestCode: Int) {
        if (isRepeat(activity, requestCode)) return
        SsoLoginActivity.startLoginForResult(activity, requestCode)
    }

    override fun launch(fragment: Fragment, requestCode: Int) {
        if (isRepeat(fragment, requestCode)) return
        SsoLoginActivity.startLoginFromFragment(fragment, requestCode)
    }

    override fun register(fragment: Fragment, requestCode: Int) {
        if (isRepeat(fragment, requestCode)) return
        SsoRegistrationActivity.start(fragment, requestCode)
    }

    override fun clear() {
        lastCaller = null
        lastRequestCode = 0
        lastLaunchAt = 0L
    }

    private fun isRepeat(caller: Any, requestCode: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val repeat = lastCaller?.get() === caller &&
            lastRequestCode == requestCode &&
            now - lastLaunchAt < REPEAT_WINDOW_MS
        if (!repeat) {
            lastCaller = WeakReference(caller)
            lastRequestCode = requestCode
            lastLaunchAt = now
        }
        return repeat
    }

    private companion object {
        const val REPEAT_WINDOW_MS = 1_000L
    }
}
