/*
 * Composes the booking screen with a successful delivery-channel resource built from the given
 * channels, both fixed alert banners, and the given overview as the selected channel. Every
 * address list and slot state is null, and every callback does nothing. The screen therefore shows
 * channel tabs only for two or more channels, then the banners, then an address list for the
 * selected channel's branch with a null state. No dialog, loading overlay or advertisement banner
 * appears, only the trailing spacer.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

@Composable
internal fun SelectAddressContentPreviewSuccessDelivery(
    channels: List<DeliveryChannelOverview>,
    overview: DeliveryChannelOverview?,
) {
    val deliveryPassBannerState = getDeliveryPassBannerState()
    val bookedSlotBannerState = getBookedSlotBannerState()

    // The DeliveryChannel is given the channels list plus null as its second argument. Any field
    // not passed here keeps the default defined by BookSlotViewState.
    val state = BookSlotViewState(
        deliveryChannel = Resource.Success(DeliveryChannel(channels, null)),
        deliveryPassBannerState = deliveryPassBannerState,
        bookedSlotInfoBannerState = bookedSlotBannerState,
        selectedChannel = overview,
    )

    val deliveryAddressListCallback = getDeliveryChannelCallback()
    val collectionAddressListCallback = getCollectionChannelCallback()
    val horizontalBannerCallbacks = HorizontalBannerCallbacks.default

    // Because slotViewState and collectionSlotViewState are null, neither selectedAddress is set,
    // so no slot grid is added. A columnCount of 1 lays the address list out in a single column.
    BookSlotContent(
        state = state,
        deliveryAddressesListViewState = null,
        slotViewState = null,
        collectionAddressListViewState = null,
        collectionSlotViewState = null,
        columnCount = 1,
        onDeliveryPassActionClick = {
            // no op
        },
        onDeliveryChannelSelected = {
            // no op
        },
        onReturnToBasketClick = {
            // no op
        },
        deliveryChannelCallback = deliveryAddressListCallback,
        collectionChannelCallback = collectionAddressListCallback,
        collectionsSlotsCallbacks = getFakeBookSlotControllerCallbacks(),
        deliverySlotsCallbacks = getFakeBookSlotControllerCallbacks(),
        collectionsSlotBookingCallbacks = getFakeSlotBookingCallbacks(),
        deliverySlotsSlotBookingCallbacks = getFakeSlotBookingCallbacks(),
        onDeliveryConfirmSlotClick = {
            // no op
        },
        onDeliveryCancelSlotClick = {
            // no op
        },
        onCollectionConfirmSlotClick = {
            // no op
        },
        onCollectionCancelSlotClick = {
            // no op
        },
        horizontalBannerCallbacks = horizontalBannerCallbacks,
        onOrderItemsExpandClick = {
            // no op
        },
    )
}
