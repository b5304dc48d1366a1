package com.renmero.mobile.android.lib.regulars

import androidx.annotation.StringRes
import com.renmero.mobile.android.lib.regulars.R

/** How often a regular comes, with its name on screen; [all] in the order the choices are offered. */
enum class Frequency(@StringRes val frequencyNameRes: Int) {
    EVERY_WEEK(R.string.regulars_frequency_every_week),
    EVERY_TWO_WEEKS(R.string.regulars_frequency_every_two_weeks),
    EVERY_FOUR_WEEKS(R.string.regulars_frequency_every_four_weeks),
    ;

    companion object {
        val all: List<Frequency> = entries

        /** The frequency of this name, every week for a name that is none. */
        fun of(name: String?): Frequency = entries.firstOrNull { it.name == name } ?: EVERY_WEEK
    }
}
