package com.renmero.mobile.android.lib.webservices.headers

import com.renmero.mobile.android.core.webservices.headers.HttpHeader
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's headers to each request; a header whose value is null is left out.
 */
class HttpHeadersInterceptor(private val headers: List<HttpHeader>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { header ->
            header.value()?.let { builder.header(header.name, it) }
        }
        return chain.proceed(builder.build())
    }
}
