/*
 * Copies a slot's start and end from the server form into the app's TimeWindow, unchanged and
 * unchecked.
 */
package com.renmero.mobile.android.core.common.data.dto.mapper

import com.renmero.mobile.android.core.common.data.dto.TimeWindowDto
import com.renmero.mobile.android.core.util.time.TimeWindow
import javax.inject.Inject

class TimeWindowDtoMapper @Inject constructor() {
    fun toTimeWindow(dto: TimeWindowDto): TimeWindow = TimeWindow(dto.startTime, dto.endTime)
}
