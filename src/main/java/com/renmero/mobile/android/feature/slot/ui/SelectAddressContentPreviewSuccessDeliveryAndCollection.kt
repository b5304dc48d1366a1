/*
 * Builds the same screen as SelectAddressContentPreviewSuccessDelivery, with an identical body: a
 * successful channel resource from the given channels, both fixed banners, the given overview
 * selected, and null for every list and slot state. Whether collection or delivery content is
 * reached depends only on the overview passed in. With isClickAndCollect true, the collection
 * address list branch is used with a null state; otherwise the delivery list branch is used. The
 * channel tabs appear only when two or more channels are passed in.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.slot.deliverychannel.model.DeliveryChannel
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

@Composable
internal fun SelectAddressContentPreviewSuccessDeliveryAndCollection(
    channels: List<DeliveryChannelOverview>,
    overview: DeliveryChannelOverview?,
) {
    val deliveryPassBannerState = getDeliveryPassBannerState()
    val bookedSlotBannerState = getBookedSlotBannerState()

    // selectedChannel decides the branch in addBookSlotItems. It is passed through unchanged, so a
    // null overview falls to the delivery branch.
    val state = BookSlotViewState(
        deliveryChannel = Resource.Success(DeliveryChannel(channels, null)),
        deliveryPassBannerState = deliveryPassBannerState,
        bookedSlotInfoBannerState = bookedSlotBannerState,
        selectedChannel = overview,
    )

    val deliveryAddressListCallback = getDeliveryChannelCallback()
    val collectionAddressListCallback = getCollectionChannelCallback()
    val horizontalBannerCallbacks = HorizontalBannerCallbacks.default

    // With every list and slot state null, addBanners evaluates to false and no dialog or loading
    // overlay is shown. All callbacks supplied here ignore their input.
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
