package com.renmero.mobile.android.service.analytics.reporters.firebase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * What events need, beyond their own fields, to build their Firebase form.
 */
class FirebaseReporterServices @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * The retailer's name, which is the app's name.
     */
    val retailerName: String
        get() = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The part of the day [dateTime] falls in: "morning" before noon, "afternoon" before 17:00,
     * "evening" after.
     */
    fun dayTime(dateTime: DateTime): String = when {
        dateTime.hourOfDay < NOON -> "morning"
        dateTime.hourOfDay < EVENING -> "afternoon"
        else -> "evening"
    }

    /**
     * Whole days from today to the day of [dateTime], as text ("0" for today).
     */
    fun daysLeft(dateTime: DateTime): String =
        Days.daysBetween(DateTime.now(dateTime.zone).toLocalDate(), dateTime.toLocalDate()).days.toString()

    private companion object {
        const val NOON = 12
        const val EVENING = 17
    }
}
