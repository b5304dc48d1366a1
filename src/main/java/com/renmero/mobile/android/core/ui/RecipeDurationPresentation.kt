/*
 * Turns a minute count into localized text, choosing a minutes-only, hours-only or combined
 * hours-and-minutes plural format.
 */
package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

object RecipeDurationPresentation {

    @Composable
    fun formatDuration(durationInMinutes: Int): String {
        val hours = durationInMinutes / 60
        val minutes = durationInMinutes.mod(60)

        // For example, 45 uses only the minutes plural. 120 gives hours 2 and minutes 0, so only
        // the hours plural is used. 135 gives 2 and 15, and both plurals go into the combining
        // format string.
        return when {
            durationInMinutes < 60 -> pluralStringResource(id = R.plurals.d, count = durationInMinutes, durationInMinutes)
            minutes == 0 -> pluralStringResource(id = R.plurals.c, count = hours, hours)
            else ->
                stringResource(
                    id = R.string.O0,
                    pluralStringResource(id = R.plurals.c, count = hours, hours),
                    pluralStringResource(id = R.plurals.d, count = minutes, minutes)
                )
        }
    }
}
