/*
 * Web browser activity for delivery pass pages, launched by DeliveryPassWebLauncher. It opens a
 * URL that webshopUrlFactory builds from the navigation args. On first creation only, it records a
 * signup redirect analytics event when a differentiation id is present. It then clears the
 * subscription data that the app holds, and it can show a confirmation snackbar. These steps are
 * skipped when the activity is restored from saved state.
 */
package com.renmero.mobile.android.feature.deliverypass.ui

import android.os.Bundle
import androidx.navigation.navArgs
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivity
import com.renmero.mobile.android.core.webbrowser.WebBrowserActivityArgs
import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.DeliveryPassSignupRedirectEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import com.renmero.mobile.android.feature.deliverypass.R

@AndroidEntryPoint(WebBrowserActivity::class)
class DeliveryPassActivity : Hilt_DeliveryPassActivity() {

    @Inject
    lateinit var webshopUrlFactory: WebshopUrlFactory

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var subscriptionsRepository: SubscriptionsRepository

    /**
     * Lazily parsed from the intent extras that DeliveryPassWebLauncher packs from
     * WebBrowserActivityArgs.
     */
    private val args by navArgs<WebBrowserActivityArgs>()

    /**
     * The raw link from the args is passed through webshopUrlFactory before it is loaded, so the
     * URL that opens is the one the factory returns.
     */
    override fun getUrl(): String = webshopUrlFactory.create(
        args.url,
    )

    private fun showAddressAddedSnackbar() {
        SnackbarBuilder(this)
            .setDuration(Snackbar.LENGTH_LONG)
            .setMessage(R.string.delivery_pass_address_added)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means first creation, so the event, the clearing and the snackbar do not
        // run again after recreation, such as on rotation.
        if (savedInstanceState == null) {
            args.differentiationId?.let { differentiationId ->
                analyticsManager.recordEvent(DeliveryPassSignupRedirectEvent(differentiationId = differentiationId))
            }

            Timber.Forest.d("We're poking subscription in web, clearing known info about it in the app.")
            // Clears the app's subscription data, because the web page can change the subscription
            // outside the app.
            subscriptionsRepository.clear()

            if (args.showAddressAddedMessage) {
                showAddressAddedSnackbar()
            }
        }
    }
}
