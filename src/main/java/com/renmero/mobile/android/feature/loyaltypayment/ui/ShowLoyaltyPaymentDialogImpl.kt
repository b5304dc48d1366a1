/*
 * Opens the loyalty points sheet on the given fragment manager under the tag
 * "LoyaltyPaymentDialogFragment", with its arguments built by newInstance.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import com.renmero.mobile.android.lib.loyalty.ui.ShowLoyaltyPaymentDialog
import javax.inject.Inject

internal class ShowLoyaltyPaymentDialogImpl @Inject constructor() : ShowLoyaltyPaymentDialog {
    /**
     * Each call shows a new sheet; nothing here checks for one already showing.
     */
    override fun invoke(fragmentManager: FragmentManager, convertibleLoyalty: ConvertibleLoyalty, orderReference: OrderReference) {
        LoyaltyPaymentDialogFragment.newInstance(convertibleLoyalty, orderReference)
            .show(fragmentManager, "LoyaltyPaymentDialogFragment")
    }
}
