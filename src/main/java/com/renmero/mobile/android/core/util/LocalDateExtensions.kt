package com.renmero.mobile.android.core.util

import org.joda.time.LocalDate
import java.util.Calendar

/** The start of this day as a Calendar, in the device's zone. */
fun LocalDate.toCalendar(): Calendar = Calendar.getInstance().apply { time = toDate() }
