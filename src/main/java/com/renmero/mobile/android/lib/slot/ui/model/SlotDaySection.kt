package com.renmero.mobile.android.lib.slot.ui.model

import androidx.annotation.StringRes
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot

/** The slots of one part of the day ([titleRes]); [hideTitle] keeps the title for accessibility only. */
data class SlotDaySection(
    @StringRes val titleRes: Int,
    val slots: List<PricedSlot.Standard>,
    val hideTitle: Boolean = false,
)
