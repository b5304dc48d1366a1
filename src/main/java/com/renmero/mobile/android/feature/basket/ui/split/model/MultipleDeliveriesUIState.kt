package com.renmero.mobile.android.feature.basket.ui.split.model

import android.os.Parcelable
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import kotlinx.parcelize.Parcelize

/** The deliveries the basket is split into, as the multiple-deliveries dialog lists them. */
@Parcelize
data class MultipleDeliveriesUIState(
    val shippingGroups: List<ShippingGroupData>,
) : Parcelable
