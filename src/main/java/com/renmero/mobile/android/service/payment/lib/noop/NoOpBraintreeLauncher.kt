/*
 * BraintreeLauncher used when Braintree is not enabled: launching only logs an
 * IllegalStateException through CrashlyticsUtil, and registering a fragment or activity does
 * nothing, so this class never calls the onComplete callbacks.
 */
package com.renmero.mobile.android.service.payment.lib.noop

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.braintreepayments.api.DropInResult
import com.renmero.mobile.android.core.util.CrashlyticsUtil
import com.renmero.mobile.android.service.payment.api.BraintreeLauncher

internal class NoOpBraintreeLauncher(private val crashlyticsUtil: CrashlyticsUtil) : BraintreeLauncher {

    override fun invoke(clientToken: String, amount: String, challengeRequested: Boolean?, useVaultManager: Boolean) =
        reportUnavailable()

    override fun registerFragment(fragment: Fragment, onComplete: (DropInResult?) -> Unit) {
        // No-op implementation
    }

    override fun registerActivity(activity: AppCompatActivity, onComplete: (DropInResult?) -> Unit) {
        // No-op implementation
    }

    /**
     * Creates a new exception on each call, so each launch attempt is reported separately.
     */
    private fun reportUnavailable() =
        crashlyticsUtil.logException(IllegalStateException("Braintree is not activated in Android for current vendor"))
}
