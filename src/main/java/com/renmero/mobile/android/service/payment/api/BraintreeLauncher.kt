package com.renmero.mobile.android.service.payment.api

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.braintreepayments.api.DropInResult

/**
 * Opens the Braintree Drop-in payment sheet. A screen registers first, naming what to do with the
 * result (null when the customer cancelled), then launches the sheet for a client token and amount.
 */
interface BraintreeLauncher {

    operator fun invoke(clientToken: String, amount: String, challengeRequested: Boolean?, useVaultManager: Boolean)

    fun registerFragment(fragment: Fragment, onComplete: (DropInResult?) -> Unit)

    fun registerActivity(activity: AppCompatActivity, onComplete: (DropInResult?) -> Unit)
}
