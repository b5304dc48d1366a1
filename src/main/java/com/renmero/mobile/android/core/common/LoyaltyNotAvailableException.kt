package com.renmero.mobile.android.core.common

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.results.ErrorResult
import retrofit2.Response

/**
 * An API failure with errorCode LOYALTY_NOT_AVAILABLE: the loyalty service can't be reached just now.
 */
class LoyaltyNotAvailableException(
    response: Response<*>,
    jsonConverterFactory: JsonConverterFactory,
    errorResult: ErrorResult?
) : HttpResponseException(response, jsonConverterFactory, errorResult)
