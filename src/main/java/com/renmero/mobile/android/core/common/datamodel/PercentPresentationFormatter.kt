/*
 * Each call builds a new percent NumberFormat in the current locale, and that format multiplies
 * the fraction by 100 before writing it.
 */
package com.renmero.mobile.android.core.common.datamodel

import com.renmero.mobile.android.core.locale.LocaleProvider
import java.text.NumberFormat
import javax.inject.Inject

/**
 * Writes a fraction as a percentage in the app's current locale, e.g. 0.125 -> "12.50%".
 */
class PercentPresentationFormatter @Inject constructor(private val localeProvider: LocaleProvider) {

    fun format(fraction: Double, minimumFractionDigits: Int, maximumFractionDigits: Int): String =
        NumberFormat.getPercentInstance(localeProvider()).run {
            this.minimumFractionDigits = minimumFractionDigits
            // Maximum is set after minimum, so a maximum below the minimum lowers the minimum; for
            // example, (0.125, 3, 1) gives "12.5%".
            this.maximumFractionDigits = maximumFractionDigits
            format(fraction)
        }
}
