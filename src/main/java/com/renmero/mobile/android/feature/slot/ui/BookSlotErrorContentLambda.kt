/*
 * Renders BookSlotContent in its error state, with an error resource carrying the book_slot_error
 * string; every argument after the view state matches BookSlotContentLambda exactly.
 */
package com.renmero.mobile.android.feature.slot.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks

/**
 * The view state is built positionally, so the error resource must stay the first
 * BookSlotViewState parameter, before the delivery pass and booked slot banner states.
 */
internal val BookSlotErrorContentLambda: @Composable () -> Unit = {
    BookSlotContent(BookSlotViewState(Resource.Error(R.string.book_slot_error), getDeliveryPassBannerState(), getBookedSlotBannerState()), null, null, null, null, 1, {}, {}, {}, getDeliveryChannelCallback(), getCollectionChannelCallback(), getFakeBookSlotControllerCallbacks(), getFakeBookSlotControllerCallbacks(), getFakeSlotBookingCallbacks(), getFakeSlotBookingCallbacks(), {}, {}, {}, {}, HorizontalBannerCallbacks.default, {})
}
