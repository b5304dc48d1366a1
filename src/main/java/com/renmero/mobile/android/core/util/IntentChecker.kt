package com.renmero.mobile.android.core.util

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Whether some app on the device can take an intent (a dialer, an e-mail app) before it is started. */
class IntentChecker @Inject constructor(@ApplicationContext private val context: Context) {
    fun canHandle(intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null
}
