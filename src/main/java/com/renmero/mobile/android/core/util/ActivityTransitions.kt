package com.renmero.mobile.android.core.util

import android.app.Activity

/** Ends a screen opened over another with a fade, in place of the platform's closing slide. */
fun Activity.finishWithTransition() {
    overridePendingTransition(0, android.R.anim.fade_out)
}
