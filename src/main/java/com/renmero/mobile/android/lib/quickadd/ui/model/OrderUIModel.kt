package com.renmero.mobile.android.lib.quickadd.ui.model

import org.joda.time.DateTime

/** An order to choose in the quick-add sheet: its delivery window from [orderDate] (its start) to [slotTime] (its end). */
data class OrderUIModel(
    val id: String,
    val orderDate: DateTime,
    val slotTime: DateTime,
)
