/*
 * Turns a failed Retrofit response into a typed HttpResponseException. handleResponseError is the
 * entry point: it wraps the error body and parses it into an ErrorResult with the shared JSON
 * converter. It then picks an exception first by HTTP status and, for 400, 401, 412 and unlisted
 * statuses, by the ErrorResult's errorCode. A body that cannot be parsed leaves errorResult null,
 * which falls through to the default exception for that status. IOExceptions are mapped separately
 * by toOfflineException.
 */
package com.renmero.mobile.android.lib.webservices.rest.errorhandler

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.LoyaltyNotAvailableException
import com.renmero.mobile.android.core.common.domain.model.OfflineException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.BadRequestException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.NotFoundException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.PreconditionFailedException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.RocketNotRespondingException
import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.UnauthorizedException
import com.renmero.mobile.android.core.webservices.rest.legacy.CloneStreamResponseBody
import com.renmero.mobile.android.core.webservices.rest.legacy.JsonConverterFactory
import com.renmero.mobile.android.core.webservices.results.ErrorResult
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.ConflictException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.InsufficientSpaceOnResourceException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.InvalidPathException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.SlotNotDeliverableException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.ThreeDSFailureException
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.TimeRestrictionException
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

/**
 * Maps failed API responses to [HttpResponseException]s, based on the status code and the parsed [ErrorResult]
 */
@StabilityInferred(parameters = 0)
class RestErrorHandler(private val jsonConverterFactory: JsonConverterFactory) {

    /**
     * Built once per handler from the injected factory and reused by every parseErrorResult call.
     */
    private val errorResultConverter: Converter<ResponseBody, ErrorResult> =
        jsonConverterFactory.createConverter(ErrorResult::class.java)

    /**
     * Create exception for response with status code
     */
    fun createExceptionForStatus(errorResult: ErrorResult?, response: Response<*>): HttpResponseException {
        // Statuses 404, 409, 419 and 503 map straight to one type each; the others also look at
        // errorCode. E.g. a 400 with errorCode LOYALTY_NOT_AVAILABLE becomes a
        // BadRequestException, because the loyalty check in createHttpException runs only for
        // statuses not listed here.
        return when (response.code()) {
            400 -> createBadRequestException(response, errorResult)
            401 -> createUnauthorizedException(response, errorResult)
            404 -> NotFoundException(response, jsonConverterFactory, errorResult)
            409 -> ConflictException(response, jsonConverterFactory, errorResult)
            412 -> createPreconditionFailedException(response, errorResult)
            419 -> InsufficientSpaceOnResourceException(response, jsonConverterFactory, errorResult)
            503 -> RocketNotRespondingException(response, jsonConverterFactory, errorResult)
            else -> createHttpException(response, errorResult)
        }
    }

    /**
     * Create exception for responses with any other status code
     */
    fun createHttpException(response: Response<*>, errorResult: ErrorResult?): HttpResponseException {
        // A null errorResult gives a null errorCode, which matches no branch, so the plain
        // HttpResponseException is used.
        return when (errorResult?.errorCode) {
            "LOYALTY_NOT_AVAILABLE" -> LoyaltyNotAvailableException(response, jsonConverterFactory, errorResult)
            else -> HttpResponseException(response, jsonConverterFactory, errorResult)
        }
    }

    /**
     * Create exception for Bad Request response that didn't fit in to other cases
     */
    fun createBadRequestException(response: Response<*>, errorResult: ErrorResult?): HttpResponseException {
        return when (errorResult?.errorCode) {
            "CART_TIME_RESTRICTION_UNSATISFIED" ->
                TimeRestrictionException.CartTimeRestrictionException(response, jsonConverterFactory, errorResult)

            "THREE_D_SECURE_FAILURE" ->
                ThreeDSFailureException(response, jsonConverterFactory, errorResult)

            "CHECKOUT_TIME_RESTRICTION_UNSATISFIED" ->
                TimeRestrictionException.CheckoutTimeRestrictionException(response, jsonConverterFactory, errorResult)

            else -> BadRequestException(response, jsonConverterFactory, errorResult)
        }
    }

    /**
     * Create exception for Unauthorized response that didn't fit in to other cases
     */
    fun createUnauthorizedException(response: Response<*>, errorResult: ErrorResult?): HttpResponseException {
        return when (errorResult?.errorCode) {
            "AUTH_INVALID_PATH" -> InvalidPathException(response, jsonConverterFactory, errorResult)
            else -> UnauthorizedException(response, jsonConverterFactory, errorResult)
        }
    }

    /**
     * Create exception for Precondition Failed response that didn't fit in to other cases
     */
    fun createPreconditionFailedException(response: Response<*>, errorResult: ErrorResult?): HttpResponseException {
        return when (errorResult?.errorCode) {
            "SLOT_NOT_DELIVERABLE" -> SlotNotDeliverableException(response, jsonConverterFactory, errorResult)
            else -> PreconditionFailedException(response, jsonConverterFactory, errorResult)
        }
    }

    fun handleResponseError(response: Response<*>): HttpResponseException {
        // The cloned response, not the original, is both parsed and handed to the exception, and
        // parsing happens before the exception is built.
        val clonedResponse = cloneResponse(response)
        val errorResult = parseErrorResult(clonedResponse)

        return createExceptionForStatus(errorResult, clonedResponse)
    }

    /**
     * Create Offline Exception for IO problems
     */
    fun toOfflineException(cause: IOException): RuntimeException {
        // Only the IOException's message is passed on; a null message is passed as null.
        return OfflineException(cause.message)
    }

    /**
     * Create clone of response with CloneStreamResponseBody
     */
    fun cloneResponse(response: Response<*>): Response<*> {
        // Keeps the raw OkHttp response, so the status code and headers match the original, and
        // puts a CloneStreamResponseBody around response.errorBody() as the body. Response.error
        // rejects a successful raw response, so this must only be called for failed ones.
        return Response.error<Any>(CloneStreamResponseBody(response.errorBody()), response.raw())
    }

    /**
     * Parse [ErrorResult] from errorBody
     */
    fun parseErrorResult(response: Response<*>): ErrorResult? {
        return try {
            // A missing error body makes !! throw a NullPointerException, which the
            // RuntimeException branch below catches, so the result is null rather than a crash.
            val errorResult = errorResultConverter.convert(response.errorBody()!!)
            // Copies the HTTP code onto the parsed result, e.g. 412 for a SLOT_NOT_DELIVERABLE
            // body; if the converter returns null, this is skipped and null is returned.
            errorResult?.setStatusCode(response.code())
            errorResult
        } catch (exception: Exception) {
            // IO and runtime failures are logged as warnings and treated as having no ErrorResult;
            // any other checked exception is rethrown to the caller.
            when (exception) {
                is IOException, is RuntimeException -> {
                    Timber.w(exception, "Response %s doesn't contain valid ErrorResult", response)
                    null
                }

                else -> throw exception
            }
        }
    }

    companion object
}
