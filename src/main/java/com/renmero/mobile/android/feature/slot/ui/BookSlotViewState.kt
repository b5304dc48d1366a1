/*
 * Immutable state of the slot booking screen; every field defaults to null, so a new instance
 * shows nothing loaded or selected.
 */
package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

/**
 * The delivery channel is wrapped in a Resource, so its load status travels with the value; the
 * other fields are plain nullable models.
 */
data class BookSlotViewState(
    val deliveryChannel: Resource<DeliveryChannel>? = null,
    val deliveryPassBannerState: AlertBannerState? = null,
    val bookedSlotInfoBannerState: AlertBannerState? = null,
    val selectedChannel: DeliveryChannelOverview? = null,
    val selectedAddress: DeliveryAddress? = null,
    val orderItemsState: OrderItemsUiModel? = null,
    val horizontalBannerState: HorizontalBannerState? = null,
)
