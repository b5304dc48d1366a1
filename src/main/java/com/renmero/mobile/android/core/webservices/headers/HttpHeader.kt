package com.renmero.mobile.android.core.webservices.headers

/**
 * A header added to every request; a null value leaves the header out.
 */
interface HttpHeader {
    val name: String

    fun value(): String?
}
