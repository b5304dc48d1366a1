/*
 * Hilt-injected broadcast receiver that re-reads the app locale when the system locale changes and
 * ignores other actions.
 */
package com.renmero.mobile.android.service.locale.lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class LocaleAwareBroadcastReceiver : Hilt_LocaleAwareBroadcastReceiver() {

    @Inject
    lateinit var localeRefresher: LocaleRefresher

    override fun onReceive(context: Context, intent: Intent) {
        // Calling super first lets the generated Hilt base inject localeRefresher before it is
        // used below.
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_LOCALE_CHANGED) return
        localeRefresher.refresh()
    }
}
