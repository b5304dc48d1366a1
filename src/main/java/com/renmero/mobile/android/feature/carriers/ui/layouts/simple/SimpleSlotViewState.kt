/*
 * UI state for the simple slot layout; the defaults give a blank layout until bindData fills every
 * field.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

data class SimpleSlotViewState(
    val slotReference: SlotReference? = null,
    val address: DeliveryLocation? = null,
    val price: String = "",
    val title: String = "",
    val description: String? = null,
)
