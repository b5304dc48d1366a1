package com.renmero.mobile.android.core.util

/**
 * An IETF BCP 47 language tag such as "en-GB", sent in the Accept-Language header.
 */
data class LanguageTag(val value: String) {
    override fun toString(): String = value
}
