package com.renmero.mobile.android.core.webservices.rest.errorhandler.exception

import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.results.ErrorResult
import retrofit2.Response

/**
 * HTTP 401 Unauthorized.
 */
open class UnauthorizedException(
    response: Response<*>,
    jsonConverterFactory: JsonConverterFactory,
    errorResult: ErrorResult?
) : HttpResponseException(response, jsonConverterFactory, errorResult)
