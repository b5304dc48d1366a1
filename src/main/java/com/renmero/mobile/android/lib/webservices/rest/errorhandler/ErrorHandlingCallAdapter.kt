/*
 * Wraps a Retrofit call so that both ways of running it turn failures into the handler's
 * exceptions before the delegate adapter sees them. execute throws them, and enqueue passes them
 * to onFailure. The remaining Call methods forward to the wrapped call.
 */
package com.renmero.mobile.android.lib.webservices.rest.errorhandler

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the next adapter a call whose failures are already mapped: an unsuccessful response becomes the
 * [RestErrorHandler]'s exception and an IO failure an offline exception.
 */
class ErrorHandlingCallAdapter<R, T>(
    private val delegate: CallAdapter<R, T>,
    private val restErrorHandler: RestErrorHandler
) : CallAdapter<R, T> {

    /**
     * Keeps the delegate's body type, so wrapping changes nothing about how the body is converted.
     */
    override fun responseType(): Type = delegate.responseType()

    override fun adapt(call: Call<R>): T = delegate.adapt(ErrorHandlingCall(call, restErrorHandler))

    private class ErrorHandlingCall<R>(
        private val call: Call<R>,
        private val restErrorHandler: RestErrorHandler
    ) : Call<R> {

        // An IOException becomes the offline exception, and a non-2xx response throws the handled
        // error, so a returned response is always successful. Other exceptions pass through
        // unchanged.
        override fun execute(): Response<R> {
            val response = try {
                call.execute()
            } catch (e: IOException) {
                throw restErrorHandler.toOfflineException(e)
            }
            if (!response.isSuccessful) {
                throw restErrorHandler.handleResponseError(response)
            }
            return response
        }

        override fun enqueue(callback: Callback<R>) {
            call.enqueue(object : Callback<R> {
                // The callback receives this wrapper rather than the inner call, so a caller that
                // clones it keeps the error mapping.
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    if (response.isSuccessful) {
                        callback.onResponse(this@ErrorHandlingCall, response)
                    } else {
                        callback.onFailure(this@ErrorHandlingCall, restErrorHandler.handleResponseError(response))
                    }
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    val error = if (t is IOException) restErrorHandler.toOfflineException(t) else t
                    callback.onFailure(this@ErrorHandlingCall, error)
                }
            })
        }

        override fun isExecuted(): Boolean = call.isExecuted

        override fun cancel() = call.cancel()

        override fun isCanceled(): Boolean = call.isCanceled

        // Clones the inner call and wraps the copy again, so the copy also maps errors.
        override fun clone(): Call<R> = ErrorHandlingCall(call.clone(), restErrorHandler)

        override fun request(): Request = call.request()

        override fun timeout(): Timeout = call.timeout()
    }
}
