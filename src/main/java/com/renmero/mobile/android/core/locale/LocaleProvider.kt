/*
 * Supplies the current Locale when invoked as a function.
 */
package com.renmero.mobile.android.core.locale

import java.util.Locale

interface LocaleProvider {

    operator fun invoke(): Locale
}
