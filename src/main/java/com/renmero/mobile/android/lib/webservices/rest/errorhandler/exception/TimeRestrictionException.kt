/*
 * Splits the 400 time-restriction error into a cart case and a checkout case under one sealed
 * parent. Callers can catch both at once or match each case in an exhaustive when.
 */
package com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.results.ErrorResult
import retrofit2.Response

/**
 * HTTP 400: an item's time restriction is not met, in the cart or at checkout.
 */
sealed class TimeRestrictionException(
    response: Response<*>,
    jsonConverterFactory: JsonConverterFactory,
    errorResult: ErrorResult?
) : BadRequestException(response, jsonConverterFactory, errorResult) {

    /**
     * The cart case; it adds nothing to the parent except its type.
     */
    class CartTimeRestrictionException(
        response: Response<*>,
        jsonConverterFactory: JsonConverterFactory,
        errorResult: ErrorResult?
    ) : TimeRestrictionException(response, jsonConverterFactory, errorResult)

    /**
     * The checkout case, told apart from the cart case only by its type.
     */
    class CheckoutTimeRestrictionException(
        response: Response<*>,
        jsonConverterFactory: JsonConverterFactory,
        errorResult: ErrorResult?
    ) : TimeRestrictionException(response, jsonConverterFactory, errorResult)
}
