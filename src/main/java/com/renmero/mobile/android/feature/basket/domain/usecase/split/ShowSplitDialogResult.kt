package com.renmero.mobile.android.feature.basket.domain.usecase.split

import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

/** Whether to explain the basket's multiple deliveries, and which deliveries to list. */
sealed class ShowSplitDialogResult {
    data class Show(val deliveries: List<ShippingGroupData>) : ShowSplitDialogResult()

    data object DontShow : ShowSplitDialogResult()
}
