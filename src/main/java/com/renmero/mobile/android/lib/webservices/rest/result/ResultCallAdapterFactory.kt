/*
 * Wraps each Retrofit call typed as Result so that failures come back as values. Both execute and
 * enqueue report outcomes as a successful Retrofit response that holds a Result, and Retrofit's
 * suspend support returns that Result as the function's value. Only Call<Result<…>> is matched,
 * and the Result's first type argument becomes the body type Retrofit converts.
 */
package com.renmero.mobile.android.lib.webservices.rest.result

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a suspend client function return `Result<T, Throwable>`: the body of a successful answer becomes a
 * [Result.Success], and a failed answer or request a [Result.Failure] instead of an exception. A `Unit` value
 * accepts an answer without a body. Placed after the error-handling factory, the failures are already mapped.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    /**
     * For a suspend function, Retrofit asks with Call<Result<…>> as the return type. Any other
     * type, or a raw Call or Result, returns null so Retrofit tries the next factory. For example,
     * Call<Result<TopTabsDto, Throwable>> gives TopTabsDto as the body type.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(0, callType))
    }

    private class ResultCallAdapter<T : Any>(private val valueType: Type) : CallAdapter<T, Call<Result<T, Throwable>>> {

        override fun responseType(): Type = valueType

        override fun adapt(call: Call<T>): Call<Result<T, Throwable>> = ResultCall(call, valueType)
    }

    private class ResultCall<T : Any>(
        private val delegate: Call<T>,
        private val valueType: Type
    ) : Call<Result<T, Throwable>> {

        /**
         * Exceptions from the inner call, including the already mapped ones, become a Failure
         * inside a successful response instead of escaping.
         */
        override fun execute(): Response<Result<T, Throwable>> =
            try {
                answer(delegate.execute())
            } catch (e: Exception) {
                Response.success(Result.Failure(e))
            }

        override fun enqueue(callback: Callback<Result<T, Throwable>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, answer(response))
                }

                // A transport failure is also delivered through onResponse, so enqueue never calls
                // the caller's onFailure.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.Failure(t)))
                }
            })
        }

        /**
         * Always a successful response; it keeps the raw response only when that one succeeded.
         */
        private fun answer(response: Response<T>): Response<Result<T, Throwable>> =
            if (response.isSuccessful) {
                Response.success(toResult(response), response.raw())
            } else {
                Response.success(toResult(response))
            }

        /**
         * Unit as T is only reached when the value type is Unit, so the unchecked cast holds. For
         * example, a 204 with no body gives Success(Unit) for Result<Unit, Throwable>, while the
         * same answer for Result<LightCartDto, Throwable> gives a Failure naming the request URL.
         */
        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<T>): Result<T, Throwable> {
            if (!response.isSuccessful) return Result.Failure(HttpException(response))
            val body = response.body() ?: (if (valueType == Unit::class.java) Unit as T else null)
            return if (body != null) {
                Result.Success(body)
            } else {
                Result.Failure(NullPointerException("Response from ${delegate.request().url} has no body"))
            }
        }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * The clone wraps a clone of the inner call and keeps the value type, so it also returns
         * Results.
         */
        override fun clone(): Call<Result<T, Throwable>> = ResultCall(delegate.clone(), valueType)

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
