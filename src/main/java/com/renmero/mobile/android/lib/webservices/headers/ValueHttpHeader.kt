package com.renmero.mobile.android.lib.webservices.headers

import com.renmero.mobile.android.core.webservices.headers.HttpHeader

/**
 * A header whose value is fixed when it is made.
 */
class ValueHttpHeader(
    override val name: String,
    private val value: String?
) : HttpHeader {
    override fun value(): String? = value
}
