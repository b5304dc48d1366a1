package com.renmero.mobile.android.core.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * FIXED shows a carrier's slot as real dates and times, RELATIVE as days from today.
 */
enum class SlotTimesDisplayType {
    @SerializedName("FIXED")
    FIXED,

    @SerializedName("RELATIVE")
    RELATIVE,
}
