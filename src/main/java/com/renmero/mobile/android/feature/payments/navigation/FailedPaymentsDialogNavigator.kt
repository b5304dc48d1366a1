/*
 * Opens the failed-payments dialog in the navigation graph. The order references and the dialog
 * option are packed into a Bundle through FailedPaymentsDialogFragmentArgs. That bundle is passed
 * to GraphNavigator.navigateTo together with the caller's origin. Any other params type throws
 * IllegalArgumentException.
 */
package com.renmero.mobile.android.feature.payments.navigation

import com.renmero.mobile.android.common.navigation.navigators.GraphNavigator
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.feature.payments.FailedPaymentsDialogFragmentArgs
import com.renmero.mobile.android.lib.payment.navigation.FailedPaymentsDialogParams
import fr.monoprix.ocommerce.R

class FailedPaymentsDialogNavigator(
    navControllerProvider: NavControllerProvider
) : GraphNavigator(navControllerProvider), Navigator {

    override fun navigate(params: Navigator.Params) {
        if (params is FailedPaymentsDialogParams) {
            // The list is turned into an array because the args class takes its order references
            // as an array.
            var args = FailedPaymentsDialogFragmentArgs(
                params.orderReferences.toTypedArray(),
                params.dialogOption
            ).toBundle()
            super.navigateTo(params.origin, R.id.failedPaymentsDialog, args)
        } else {
            throw IllegalArgumentException("This navigator requires FailedPaymentsDialogParams")
        }
    }
}
