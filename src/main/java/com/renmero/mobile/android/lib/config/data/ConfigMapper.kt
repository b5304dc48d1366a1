package com.renmero.mobile.android.lib.config.data

import org.joda.time.LocalTime

class ConfigMapper(
    val configRepo: ConfigRepo
) {

    companion object {
        private val commaRegex = ",".toRegex()

        // Expects six comma-separated fields; the fourth and fifth hold the hour and the minute.
        fun parseTime(rawValue: String): LocalTime {
            val times = rawValue.split(commaRegex)
            if (times.size != 6) {
                throw IllegalArgumentException("Invalid time format.")
            }
            // toInt throws on a non-numeric field, and Joda LocalTime rejects an hour or minute
            // out of range.
            val hour = times[3].toInt()
            val minute = times[4].toInt()
            return LocalTime(hour, minute)
        }
    }
}
