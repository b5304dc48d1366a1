/*
 * Starts UpdateFailedPaymentActivity for an order from a fragment, so that fragment receives the
 * result under the given requestCode.
 */
package com.renmero.mobile.android.feature.payments.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity

class UpdateFailedPaymentActivityForResultLauncher {

    fun launch(fragment: Fragment, orderReference: OrderReference, requestCode: Int) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        val context = fragment.requireContext()
        fragment.startActivityForResult(UpdateFailedPaymentActivity.createIntent(context, orderReference), requestCode)
    }
}
