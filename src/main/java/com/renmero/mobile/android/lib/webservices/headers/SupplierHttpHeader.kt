package com.renmero.mobile.android.lib.webservices.headers

import com.renmero.mobile.android.core.webservices.headers.HttpHeader

/**
 * A header whose value is asked for again on every request.
 */
class SupplierHttpHeader(
    override val name: String,
    private val supplier: () -> String?
) : HttpHeader {
    override fun value(): String? = supplier()
}
