/*
 * Places a non-cancelable consent dialog on the resumed activity while UserConsentImpl reports the
 * banner as pending. showBanner is reached from each onActivityResumed and from a state change to
 * ConsentBannerDisplayed. The buttons either save a choice or open the preferences dialog. Pausing
 * the dialog's activity dismisses it, and the dismiss listener then clears both fields so the next
 * resume can build a fresh dialog.
 */
package com.renmero.mobile.android.service.userconsent.internal

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import com.renmero.mobile.android.service.userconsent.R
import com.renmero.mobile.android.service.userconsent.api.UserConsentState
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows the consent banner on each resumed screen while the user has not chosen yet, and on the
 * screen already showing when the choice becomes due; the banner leaves with its screen and comes
 * back on the next one.
 */
@Singleton
internal class ConsentBannerActivityCallbacks @Inject constructor(
    private val userConsent: UserConsentImpl
) : Application.ActivityLifecycleCallbacks {

    /**
     * Null when no dialog is up; the dismiss listener resets this field and bannerActivity
     * together.
     */
    private var banner: AlertDialog? = null
    private var bannerActivity: Activity? = null
    private var resumedActivity: Activity? = null

    init {
        // observeForever must be called on the main thread and calls back at once with the current
        // value. The observer is never removed.
        userConsent.consentState().observeForever { state ->
            if (state == UserConsentState.ConsentBannerDisplayed) resumedActivity?.let(::showBanner)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
        showBanner(activity)
    }

    private fun showBanner(activity: Activity) {
        // These guards keep one dialog at a time and skip activities that are finishing. They also
        // stop the dialog once a choice is saved, because saveChoice moves the state past
        // ConsentBannerDisplayed.
        if (!userConsent.isBannerPending() || banner?.isShowing == true || activity.isFinishing) return
        bannerActivity = activity
        banner = AlertDialog.Builder(activity)
            .setTitle(R.string.consent_banner_title)
            .setMessage(R.string.consent_banner_message)
            .setCancelable(false)
            .setPositiveButton(R.string.consent_banner_accept_all) { _, _ ->
                userConsent.saveChoice(marketing = true, analytics = true, performance = true)
            }
            .setNegativeButton(R.string.consent_banner_reject_all) { _, _ ->
                userConsent.saveChoice(marketing = false, analytics = false, performance = false)
            }
            .setNeutralButton(R.string.consent_banner_manage) { _, _ ->
                userConsent.showConsentPreferences(activity)
            }
            .setOnDismissListener { banner = null; bannerActivity = null }
            .show()
    }

    /**
     * resumedActivity is cleared first, so a state change while no screen is resumed shows
     * nothing. If the user cancels the preferences dialog, the banner stays hidden until the next
     * resume.
     */
    override fun onActivityPaused(activity: Activity) {
        if (activity === resumedActivity) resumedActivity = null
        if (activity === bannerActivity) {
            banner?.dismiss()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
