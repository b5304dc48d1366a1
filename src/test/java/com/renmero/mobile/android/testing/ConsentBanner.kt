package com.renmero.mobile.android.testing

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog

/**
 * The consent banner showing over a screen of [app] (Robolectric keeps the screens of earlier tests' apps, which
 * may show theirs).
 */
fun shownConsentBanner(app: Application): AlertDialog? =
    ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && activityOf(it.context)?.application === app }

/** Answers the consent banner showing over a screen of [app]: accept all, or reject all. */
fun answerConsentBanner(app: Application, accept: Boolean) {
    val banner = checkNotNull(shownConsentBanner(app)) { "No consent banner is showing" }
    banner.getButton(if (accept) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
}

private tailrec fun activityOf(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> activityOf(context.baseContext)
    else -> null
}
