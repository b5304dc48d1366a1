package com.renmero.mobile.android.core.common.domain

/**
 * Whether an amount includes tax. [apiValue] is how the backend names it.
 */
enum class Taxation(val apiValue: String) {
    TAX_INCLUDED("TAX_INCLUDED"),
    TAX_EXCLUDED("TAX_EXCLUDED"),
}

/**
 * An unknown or missing value gives null.
 */
fun String?.toTaxation(): Taxation? = Taxation.entries.firstOrNull { it.apiValue.equals(this, ignoreCase = true) }
