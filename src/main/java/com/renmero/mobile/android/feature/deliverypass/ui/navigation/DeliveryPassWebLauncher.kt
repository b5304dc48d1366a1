/*
 * Starts DeliveryPassActivity from an activity and packs the link, the address-added flag and the
 * current differentiation id into WebBrowserActivityArgs extras. The activity reads them back
 * through navArgs.
 */
package com.renmero.mobile.android.feature.deliverypass.ui.navigation

import android.app.Activity
import android.content.Intent
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import com.renmero.mobile.android.feature.deliverypass.ui.DeliveryPassActivity
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import javax.inject.Inject

class DeliveryPassWebLauncher @Inject constructor(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
) {

    fun launch(context: Activity, link: String, showAddressAddedMessage: Boolean) {
        val differentiationId = pageViewEventReporterHelper.getDifferentiationId()
        val intent = Intent(context, DeliveryPassActivity::class.java)
        // The arguments are positional, so their order must match the WebBrowserActivityArgs
        // constructor.
        intent.putExtras(
            WebBrowserActivityArgs(link, false, showAddressAddedMessage, differentiationId).toBundle(),
        )
        context.startActivity(intent)
    }
}
