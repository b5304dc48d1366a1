/*
 * Renders BookSlotContent once with fake banner states, null for the first four arguments after
 * the state, the number 1, and no-op or fake callbacks, so the screen draws with no live data
 * behind it.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks

/**
 * Only the two banner states are named, so every other BookSlotViewState field keeps its default
 * value.
 */
@Suppress("REDECLARATION") // the restart lambda class BookSlotContentLambda.java has its name
internal val BookSlotContentLambda: @Composable () -> Unit = {
    BookSlotContent(BookSlotViewState(
        deliveryPassBannerState = getDeliveryPassBannerState(),
        bookedSlotInfoBannerState = getBookedSlotBannerState()
    ), null, null, null, null, 1, {}, {}, {}, getDeliveryChannelCallback(), getCollectionChannelCallback(), getFakeBookSlotControllerCallbacks(), getFakeBookSlotControllerCallbacks(), getFakeSlotBookingCallbacks(), getFakeSlotBookingCallbacks(), {}, {}, {}, {}, HorizontalBannerCallbacks.default, {})
}
