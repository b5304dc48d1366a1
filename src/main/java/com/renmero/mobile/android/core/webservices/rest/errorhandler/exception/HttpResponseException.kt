package com.renmero.mobile.android.core.webservices.rest.errorhandler.exception

import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.results.ErrorResult
import java.io.IOException
import retrofit2.Response

/**
 * A failed API response: its status and, when the body held one, the parsed [ErrorResult].
 */
open class HttpResponseException(
    val response: Response<*>,
    private val jsonConverterFactory: JsonConverterFactory,
    val errorResult: ErrorResult?
) : RuntimeException("HTTP ${response.code()} ${response.message()}" + (errorResult?.errorCode?.let { ": $it" } ?: "")) {

    val statusCode: Int get() = response.code()

    val errorCode: String? get() = errorResult?.errorCode

    val errorReason: String? get() = errorResult?.errorReason

    val errorMessage: String? get() = errorResult?.errorMessage

    fun errorCode(): String? = errorCode

    /**
     * Reads the error body again as [type]; null when there is no body.
     */
    @Throws(IOException::class)
    fun <T> parseErrorBody(type: Class<T>): T? {
        val body = response.errorBody() ?: return null
        return jsonConverterFactory.createConverter(type).convert(body)
    }
}
