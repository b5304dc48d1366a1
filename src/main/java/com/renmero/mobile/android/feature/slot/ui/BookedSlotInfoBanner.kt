package com.renmero.mobile.android.feature.slot.ui

import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Shows the booked slot's text ([bookedSlotInfoTextModel]) in the screen's banner; none hides it. */
internal fun updateBookedSlotInfoBanner(viewState: MutableStateFlow<BookSlotViewState>, bookedSlotInfoTextModel: CharSequence?) =
    viewState.update { state ->
        state.copy(
            bookedSlotInfoBannerState = bookedSlotInfoTextModel?.let { AlertBannerState(message = it.toString(), status = AlertBannerStatus.Success) },
        )
    }
