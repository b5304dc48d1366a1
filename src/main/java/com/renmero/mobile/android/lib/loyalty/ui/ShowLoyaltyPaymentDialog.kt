package com.renmero.mobile.android.lib.loyalty.ui

import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty

/**
 * Shows the dialog paying part of the order [orderReference] with the customer's [convertibleLoyalty].
 */
interface ShowLoyaltyPaymentDialog {
    operator fun invoke(
        fragmentManager: FragmentManager,
        convertibleLoyalty: ConvertibleLoyalty,
        orderReference: OrderReference,
    )
}
